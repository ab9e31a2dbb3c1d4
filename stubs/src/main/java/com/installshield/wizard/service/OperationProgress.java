// Stand-in for the installer engine: the progress of an operation.
package com.installshield.wizard.service;

/**
 * Also prints each status to standard output; the other setters only store their value.
 */
public class OperationProgress {
    private int percentComplete;
    private String statusDescription = "", statusDetail = "";

    public int getPercentComplete() { return percentComplete; }
    public void setPercentComplete(int p) { percentComplete = p; }
    public String getStatusDescription() { return statusDescription; }
    public void setStatusDescription(String s) { statusDescription = s; System.out.println("[status] " + s); }
    public void setStatusDetail(String s) { statusDetail = s; }
}
