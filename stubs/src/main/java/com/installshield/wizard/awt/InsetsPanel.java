// Stand-in for the installer engine: a panel with insets.
package com.installshield.wizard.awt;

import java.awt.Insets;

public class InsetsPanel extends java.awt.Panel {
    private Insets insets = new Insets(0, 0, 0, 0);

    public InsetsPanel() { }
    public InsetsPanel(Insets insets) { this.insets = insets; }
    public void setInsets(Insets insets) { this.insets = insets; }
    public Insets getInsets() { return insets; }
}
