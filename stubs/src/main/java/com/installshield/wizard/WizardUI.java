// Stand-in for the installer engine: a user interface of the wizard.
package com.installshield.wizard;

public interface WizardUI {
    String getName();
    void initialize(Wizard wizard) throws Exception;
    boolean currentBeanChanged(WizardEvent we);
    void runnableBeanStarted(RunnableWizardBean bean);
    void runnableBeanStopped(RunnableWizardBean bean);
    void displayUserMessage(String title, String message, int type);
    void destroy();
}
