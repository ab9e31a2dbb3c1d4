// Stand-in for the installer engine: a wizard action the user may cancel.
package com.installshield.wizard;

public class CancelableWizardAction extends WizardAction {
    public boolean isCancelable() { return true; }
}
