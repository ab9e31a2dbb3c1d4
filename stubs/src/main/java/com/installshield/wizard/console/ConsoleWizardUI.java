// Stand-in for the installer engine: the console interface of the wizard.
package com.installshield.wizard.console;

import com.installshield.wizard.RunnableWizardBean;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardEvent;
import com.installshield.wizard.WizardUI;

public class ConsoleWizardUI implements WizardUI {
    public String getName() { return "console"; }
    public void initialize(Wizard wizard) { }
    public boolean currentBeanChanged(WizardEvent we) { return false; }
    public void runnableBeanStarted(RunnableWizardBean bean) { }
    public void runnableBeanStopped(RunnableWizardBean bean) { }
    public void displayUserMessage(String title, String message, int type) { System.out.println(title + ": " + message); }
    public void destroy() { }
    public void setBusy(String message) { if (message != null) System.out.println(message); }
}
