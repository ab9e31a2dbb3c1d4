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
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
    public boolean isSuspended() { return suspended; }
    public void setSuspended(boolean suspended) { this.suspended = suspended; }
    public int getPercentComplete() { return percentComplete; }
    public void setPercentComplete(int percentComplete) { this.percentComplete = percentComplete; }
    public String getStatusDescription() { return statusDescription; }
    public void setStatusDescription(String s) { statusDescription = s; System.out.println("[status] " + s); }
    public String getStatusDetail() { return statusDetail; }
    public void setStatusDetail(String s) { statusDetail = s; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
