// Stand-in for the installer engine: a Swing label whose text flows over several lines.
package com.installshield.wizard.swing;

public class JFlowLabel extends javax.swing.JTextArea {
    public JFlowLabel() {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
    }
}
