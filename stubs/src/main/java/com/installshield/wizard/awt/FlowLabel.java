// Stand-in for the installer engine: a label whose text flows over several lines.
package com.installshield.wizard.awt;

import java.awt.Label;

public class FlowLabel extends java.awt.Panel {
    private Label label = new Label();
    private int hgap;

    public FlowLabel() { this(""); }
    public FlowLabel(String text) {
        add(label);
        setText(text);
    }
    public void setText(String text) { label.setText(text); }
    public void setHgap(int hgap) { this.hgap = hgap; }
}
