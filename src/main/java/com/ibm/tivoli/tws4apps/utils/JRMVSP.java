package com.ibm.tivoli.tws4apps.utils;

/**
 * The software package remove command. Return code 0 is success, 4 a warning
 * (e.g. the install location could not be removed), any other an error.
 */
public class JRMVSP extends SWDCommand {

	protected String getCommand() {
		return "wdrmvsp";
	}

	protected boolean isError(int c) {
		return c != 0 && !isWarning(c);
	}

	protected boolean isWarning(int c) {
		return c == 4;
	}
}
