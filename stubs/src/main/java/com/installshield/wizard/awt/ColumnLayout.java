// Stand-in for the installer engine: lays components out in one column.
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public class ColumnLayout implements LayoutManager2 {
    private int gap;

    public ColumnLayout() { this(0); }
    public ColumnLayout(int gap) { this.gap = gap; }

    public void addLayoutComponent(String name, Component comp) { }
    public void addLayoutComponent(Component comp, Object constraints) { }
    public void removeLayoutComponent(Component comp) { }
    public Dimension preferredLayoutSize(Container parent) {
        int w = 0, h = 0;
        Component[] c = parent.getComponents();
        for (int i = 0; i < c.length; i++) {
            Dimension d = c[i].getPreferredSize();
            w = Math.max(w, d.width);
            h += d.height + (i > 0 ? gap : 0);
        }
        Insets in = parent.getInsets();
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }
    public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }
    public Dimension maximumLayoutSize(Container parent) { return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); }
    public float getLayoutAlignmentX(Container parent) { return 0; }
    public float getLayoutAlignmentY(Container parent) { return 0; }
    public void invalidateLayout(Container parent) { }
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int y = in.top;
        Component[] c = parent.getComponents();
        for (int i = 0; i < c.length; i++) {
            Dimension d = c[i].getPreferredSize();
            c[i].setBounds(in.left, y, parent.getWidth() - in.left - in.right, d.height);
            y += d.height + gap;
        }
    }
}
