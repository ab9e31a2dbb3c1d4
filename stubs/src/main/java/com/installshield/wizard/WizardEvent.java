// Stand-in for the installer engine: an event of the wizard's run.
package com.installshield.wizard;

public class WizardEvent extends java.util.EventObject {
    private Wizard wizard;

    public WizardEvent(Object source, Wizard wizard) {
        super(source);
        this.wizard = wizard;
    }
    public Wizard getWizard() { return wizard; }
}
