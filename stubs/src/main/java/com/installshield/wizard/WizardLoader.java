// Stand-in for the installer engine: finds an installer's description in a directory.
package com.installshield.wizard;

public class WizardLoader {
    public static WizardInf createWizardInf(String home) { return new WizardInf("wizard"); }
}
