// Stand-in for the installer engine: the design-time editor of a string-array property.
package com.installshield.beans.editors;

public class StringArrayEditorUI extends javax.swing.JPanel {
}
