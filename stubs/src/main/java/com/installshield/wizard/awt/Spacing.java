// Stand-in for the installer engine: empty space between components.
package com.installshield.wizard.awt;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;

public class Spacing {
    private static Component space(final int w, final int h) {
        return new Canvas() {
            public Dimension getPreferredSize() { return new Dimension(w, h); }
        };
    }
    public static Component createHorizontalSpacing(int w) { return space(w, 0); }
    public static Component createVerticalSpacing(int h) { return space(0, h); }
}
