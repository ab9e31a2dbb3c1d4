package com.ibm.tivoli.tws4apps.utils;

/**
 * A command that could not be run: 1 interrupted, 2 I/O failure, 3 to 6 bad CLI directory.
 */
public class CommandException extends Exception {

	private int ivCode;

	public CommandException(int code, String msg) {
		super(msg);
		ivCode = code;
	}

	public String getMessage() {
		return "[" + ivCode + "] " + super.getMessage();
	}
}
