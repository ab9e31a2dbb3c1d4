// Stand-in for the installer engine: the Swing view of the feature panel.
package com.installshield.product.wizardbeans;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class FeaturePanelSwingImpl extends javax.swing.JPanel implements com.installshield.wizard.WizardPanelImpl {
    private FeaturePanel panel;

    public FeaturePanel getPanel() { return panel; }
    public void keyPressed(KeyEvent e) { }
    public void mouseClicked(MouseEvent e) { }
}
