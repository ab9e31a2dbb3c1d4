// Stand-in for the installer engine: the progress and cancel state of an operation.
package com.installshield.wizard.service;

public class MutableOperationState {
    private OperationProgress progress = new OperationProgress();
    private boolean canceled, ended;

    public OperationProgress getProgress() { return progress; }
    public boolean isCanceled() { return canceled; }
    public boolean isEnded() { return ended; }
    public void setPercentComplete(int p) { progress.setPercentComplete(p); }
    public void setStatusDescription(String s) { progress.setStatusDescription(s); }
    public void setStatusDetail(String s) { progress.setStatusDetail(s); }
    /** Adds the share of part out of total to the percentage done. */
    public void updatePercentComplete(long estimated, long part, long total) {
        if (total > 0) setPercentComplete(Math.min(100, progress.getPercentComplete() + (int) (part * 100 / total)));
    }
}
