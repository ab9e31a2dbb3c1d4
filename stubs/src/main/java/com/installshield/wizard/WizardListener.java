// Stand-in for the installer engine: the listener of a wizard's run.
package com.installshield.wizard;

public interface WizardListener extends java.util.EventListener {
    void wizardInitializing(WizardEvent we);
    void wizardStarted(WizardEvent we);
    void currentBeanChanged(WizardEvent we);
    void wizardFinished(WizardEvent we);
}
