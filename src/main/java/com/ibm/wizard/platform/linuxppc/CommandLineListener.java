/*
 * Passes a finished process's output and return code from the thread that reports completion to
 * the thread that waits for them, using two one-slot mailboxes guarded by this object's monitor.
 * Each getter blocks until its slot is filled, then empties it and wakes waiters; each setter
 * blocks until its slot is empty. Interrupts are ignored and the wait is retried.
 */
package com.ibm.wizard.platform.linuxppc;

public class CommandLineListener implements JProcessListener {
	private String output;
	private Integer returnCode;

	/**
	 * Output is stored before the return code, so a caller that reads both gets them from the same
	 * run.
	 */
	public void JProcessComplete(String data, int rc) {
		setOutput(data);
		setReturnCode(rc);
	}

	public synchronized String getOutput() {
		while (output == null) {
			try {
				wait();
			} catch (InterruptedException e) {}
		}
		String newOutput = output;
		output = null;
		notifyAll();
		return newOutput;
	}

	public synchronized int getReturnCode() {
		while (returnCode == null) {
			try {
				wait();
			} catch (InterruptedException e) {}
		}
		int rc = returnCode.intValue();
		returnCode = null;
		notifyAll();
		return rc;
	}

	private synchronized void setOutput(String newValue) {
		while (output != null) {
			try {
				wait();
			} catch (InterruptedException e) {}
		}
		output = newValue;
		notifyAll();
	}

	private synchronized void setReturnCode(int newRC) {
		while (returnCode != null) {
			try {
				wait();
			} catch (InterruptedException e) {}
		}
		returnCode = new Integer(newRC);
		notifyAll();
	}
}
