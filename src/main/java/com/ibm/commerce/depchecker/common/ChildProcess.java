/*
 * Runs an external command, directly or through a shell, and returns its exit code. Two
 * OutputThread readers copy stdout and stderr into buffers that getStdOut and getStdErr read back.
 * The readers loop while isAlive is true, so run raises d_alive before starting them and clears it
 * once the process ends or times out.
 */
package com.ibm.commerce.depchecker.common;

import java.io.IOException;

public class ChildProcess {

	private static final String COPYRIGHT = " Licensed Materials - Property of " + 
      "Sample Vendor (c) Copyright Sample Vendor 1997, 2002. " + 
      " All Rights Reserved. " + 
      "  US Government Users Restricted Rights - Use, " + 
      "duplication or  disclosure restricted by GSA ADP Schedule " + 
      "Contract with Sample Vendor.";
	private static final String SHELLOPT = "-c";
	private static final int CHECK_INTERVAL_IN_SECONDS = 1;
	private static final int TIMEOUT_RETURN_CODE = 999;

	/**
	 * Seconds to wait; zero or less, including the default -1, waits without limit.
	 */
	private int d_maxWait = -1;
	private String d_command;
	private String d_shell = null;
	private StringBuffer d_stdout = null;
	private StringBuffer d_stderr = null;
	private String[] d_env = null;
	private boolean d_alive = false;

	public ChildProcess(String command) {
		d_command = command;
	}

	public ChildProcess(String command, int maxWait) {
		d_command = command;
		d_maxWait = maxWait;
	}

	public void setShell(String shell) {
		d_shell = shell;
	}

	public void setEnvironment(String[] env) {
		d_env = env;
	}

	public int run() throws IOException, InterruptedException {
		d_stdout = new StringBuffer();
		d_stderr = new StringBuffer();
		boolean destroyed = false;
		d_alive = true;

		Runtime rt = Runtime.getRuntime();
		Process process = null;
		if(d_shell != null) {
			// The shell gets the whole command as the single argument after -c, so the shell does
			// its own parsing.
			String[] command = { d_shell, SHELLOPT, d_command };
			process = rt.exec(command, d_env);
		} else {
			process = rt.exec(d_command, d_env);
		}

		OutputThread stdoutReader = new OutputThread(process.getInputStream(), d_stdout, this);
		OutputThread stderrReader = new OutputThread(process.getErrorStream(), d_stderr, this);
		stdoutReader.start();
		stderrReader.start();

		int returnCode = 0;

		// Spins until both readers have started.
		while(!stdoutReader.isAlive() || !stderrReader.isAlive()) {
			Thread.yield();
		}

		if(d_maxWait > 0) {
			int waitCount = 0;
			boolean done = false;
			while(!done && waitCount < d_maxWait) {
				// One check per second, so a maxWait of 3 allows at most three checks before the
				// timeout code 999 is returned.
				Thread.currentThread().sleep(CHECK_INTERVAL_IN_SECONDS * 1000);
				waitCount++;
				try {
					returnCode = process.exitValue();
					done = true;
				} catch(IllegalThreadStateException ite) {
					// not done yet
				}
			}
			if(!done) { // timed out
				returnCode = TIMEOUT_RETURN_CODE;
				process.destroy();
				destroyed = true;
			}
		} else {
			returnCode = process.waitFor();
		}
	
		d_alive = false;
		if(!destroyed) {
			// Waits for both readers to finish so the buffers hold all output before returning.
			while(stdoutReader.isAlive() || stderrReader.isAlive()) {
				Thread.yield();
			}
			process.destroy();
			return returnCode;
		} else {
			if( stdoutReader.isAlive() ) {
				stdoutReader.interrupt();
			}
			if( stderrReader.isAlive() ) {
				stderrReader.interrupt();
			}
		}
		return returnCode;
	}

	/**
	 * Only valid after run; before it the buffer is null.
	 */
	public String getStdOut() {
		return d_stdout.toString();
	}

	public String getStdErr() {
		return d_stderr.toString();
	}

	synchronized boolean isAlive() {
		return d_alive;
	}
}
