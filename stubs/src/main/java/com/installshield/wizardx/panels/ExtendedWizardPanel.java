// Stand-in for the installer engine: a wizard panel with a title, description, navigation options and a console mode.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;
import java.awt.Container;

public class ExtendedWizardPanel extends com.installshield.wizard.WizardPanel {
    private int navigationOptions;
    /** A new pane for the panel to lay its parts out in. */
    public Container getPane() {
        return new java.awt.Panel(new java.awt.BorderLayout());
    }
    public void setNavigationOptions(int options) { navigationOptions = options; }
    public boolean isEventLogged(String type) { return true; }
    /** True when the wizard runs with the console UI. */
    public boolean isConsoleInteraction() {
        return getWizard() != null && getWizard().getUI() instanceof com.installshield.wizard.console.ConsoleWizardUI;
    }
}
