// Stand-in for the installer engine: the design-time editor of a file-name property.
package com.installshield.beans.editors;

import javax.swing.JFileChooser;

public class FileNameEditorUI extends javax.swing.JPanel {
    protected void initializeFileChooser(JFileChooser chooser) { }
}
