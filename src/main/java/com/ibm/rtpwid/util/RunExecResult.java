/*
 * Holds an exit code plus stdout and stderr text; the no-argument form presets rc to 1313.
 */
package com.ibm.rtpwid.util;

public class RunExecResult{

	public int rc;
	public String stdOut;
	public String stdErr;
	
	public RunExecResult(int initRC) {
		this.rc = initRC;
		this.stdOut = "";
		this.stdErr = "";
	}

	public RunExecResult() {
		this.rc = (new Integer(1313)).intValue();
		this.stdOut = "";
		this.stdErr = "";
	}
}
