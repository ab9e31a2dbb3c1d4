/*
 * Exception carrying the integer exit code of a failed command, with a message that defaults to
 * empty.
 */
package com.syrerio.cmismp.services;

public class WCmdFailedException extends Exception {
	private int exitCode;
	
	public WCmdFailedException(int exitCode) {
		this(exitCode, "");
	}
	
	public WCmdFailedException(int exitCode, String message) {
		super(message);
		this.exitCode = exitCode;
	}
	
	public int getExitCode() {
		return exitCode;		
	}
}
