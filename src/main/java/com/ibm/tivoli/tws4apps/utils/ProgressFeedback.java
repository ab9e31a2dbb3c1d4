package com.ibm.tivoli.tws4apps.utils;

/**
 * Receives the progress of a running SWDCommand.
 */
public interface ProgressFeedback {

	public void setPercentComplete(int progressID, long percentComplete);
}
