// Stand-in for the installer engine: the constraints of a component in a column.
package com.installshield.wizard.awt;

public class ColumnConstraints {
    private int alignment, fill;

    public ColumnConstraints(int alignment, int fill) {
        this.alignment = alignment;
        this.fill = fill;
    }
    public static ColumnConstraints createHorizontalFill() { return new ColumnConstraints(1, 2); }
    public static ColumnConstraints createLeftAlign() { return new ColumnConstraints(1, 1); }
}
