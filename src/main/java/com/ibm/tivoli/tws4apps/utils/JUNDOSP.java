package com.ibm.tivoli.tws4apps.utils;

/**
 * The software package undo command. Return code 0 is success, any other an error.
 */
public class JUNDOSP extends SWDCommand {

	protected String getCommand() {
		return "wdundosp";
	}

	protected boolean isError(int c) {
		return c != 0;
	}

	protected boolean isWarning(int c) {
		return false;
	}
}
