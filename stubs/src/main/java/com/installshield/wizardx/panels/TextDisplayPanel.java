// Stand-in for the installer engine: a panel that shows a text.
package com.installshield.wizardx.panels;

public class TextDisplayPanel extends ExtendedWizardPanel {
    private String text = "";

    public void setText(String text) { this.text = text; }
}
