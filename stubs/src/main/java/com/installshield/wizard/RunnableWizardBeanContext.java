// Stand-in for the installer engine: the thread a runnable bean runs on.
package com.installshield.wizard;

public class RunnableWizardBeanContext extends Thread {
    private RunnableWizardBean bean;
    private WizardBeanEvent event;

    public RunnableWizardBeanContext(RunnableWizardBean bean, WizardBeanEvent event) {
        this.bean = bean;
        this.event = event;
    }
    public void run() { bean.execute(event); }
}
