// Stand-in for the installer engine: a bean that runs with a state (progress, cancel).
package com.installshield.wizard;

public class RunnableWizardBean extends WizardBean {
    private RunnableWizardBeanState state = new RunnableWizardBeanState();

    public RunnableWizardBeanState getState() { return state; }
    public boolean isCancelable() { return false; }
    public boolean isSynchronous() { return true; }
}
