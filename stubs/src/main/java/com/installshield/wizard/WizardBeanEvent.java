// Stand-in for the installer engine: the event handed to a bean when it runs.
package com.installshield.wizard;

public class WizardBeanEvent extends WizardEvent {
    private WizardUI ui;

    public WizardBeanEvent(WizardEvent we, WizardUI ui) {
        super(we.getSource(), we.getWizard());
        this.ui = ui;
    }
    public WizardBeanEvent(Object source, Wizard wizard, WizardUI ui) {
        super(source, wizard);
        this.ui = ui;
    }
    public WizardUI getUserInterface() { return ui; }
}
