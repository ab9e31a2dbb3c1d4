package com.ibm.tivoli.tws4apps.utils;

/**
 * The software package list command. Return code 0 is success, any other an error.
 */
public class JLSSP extends SWDCommand implements ProgressFeedback {

	protected String getCommand() {
		return "wdlssp";
	}

	protected boolean isError(int c) {
		return c != 0;
	}

	protected boolean isWarning(int c) {
		return false;
	}

	public void setPercentComplete(int progressID, long percentComplete) {
		System.out.print("" + percentComplete + " ");
	}
}
