// Stand-in for the installer engine: the progress and cancel state of a running bean, printed to the log.
package com.installshield.wizard;

public class RunnableWizardBeanState {
    private boolean canceled;
    private boolean suspended;
    private int percentComplete;
    private String statusDescription = "";
    private String statusDetail = "";
    private String title = "";

    public boolean isCanceled() { return canceled; }
    public boolean isSuspended() { return suspended; }
    public void setPercentComplete(int percentComplete) { this.percentComplete = percentComplete; }
    public void setStatusDescription(String s) { statusDescription = s; System.out.println("[status] " + s); }
    public void setStatusDetail(String s) { statusDetail = s; }
    public void setTitle(String title) { this.title = title; }
}
