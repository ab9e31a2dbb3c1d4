// Stand-in for the installer engine: a Swing text block.
package com.installshield.wizard.swing;

public class SwingText extends javax.swing.JTextArea {
    public SwingText(String text, int rows, boolean editable) {
        super(text);
        setRows(rows);
        setEditable(editable);
        setLineWrap(true);
    }
}
