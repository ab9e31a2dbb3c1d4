package com.ibm.tivoli.tws4apps.utils;

/**
 * The software package export command. Return code 0 is success, any other an error.
 */
public class JEXPTSP extends SWDCommand {

	protected String getCommand() {
		return "wdexptsp";
	}

	protected boolean isError(int c) {
		return c != 0;
	}

	protected boolean isWarning(int c) {
		return false;
	}
}
