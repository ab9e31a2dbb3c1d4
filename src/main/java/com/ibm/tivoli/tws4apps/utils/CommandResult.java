package com.ibm.tivoli.tws4apps.utils;

/**
 * Return code, standard output and standard error of one SWDCommand run.
 */
public class CommandResult {

	private int ivReturnCode;

	private String ivStdOut;

	private String ivStdErr;

	public CommandResult(int returnCode, String stdOut, String stdErr) {
		ivReturnCode = returnCode;
		ivStdOut = stdOut;
		ivStdErr = stdErr;
	}

	public int getReturnCode() {
		return ivReturnCode;
	}

	public String getStdOut() {
		return ivStdOut;
	}

	public String getStdErr() {
		return ivStdErr;
	}
}
