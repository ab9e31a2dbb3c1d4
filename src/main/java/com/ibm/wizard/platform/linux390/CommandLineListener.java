package com.ibm.wizard.platform.linux390;

import com.ibm.wizard.platform.linuxppc.JProcessListener;

/**
 * Receives the output value and exit code of a process
 **/
public class CommandLineListener implements JProcessListener {

	private String output;
	private Integer returnCode;

	/**
	 * Sets the output and returnCode values from the JProcess
	 * @param aString output value
	 * @param rc process return code
	 **/
	public void JProcessComplete( String aString, int rc ) {
		setOutput( aString );
		setReturnCode( rc );
	}

	/**
	 * Gets output value. If the output value is null it waits for new value
	 * @return output value
	 **/
	public synchronized String getOutput() {
		while( output == null ) {
			try {
				wait();
			}
			catch ( InterruptedException e ) {	}
		}
		String value = output;
		output = null;
		notifyAll();
		return value;
	}

	/**
	 * Gets return code. If the return code value is null it waits for new value
	 * @return return code
	 **/
	public synchronized int getReturnCode() {
		while( returnCode == null ) {
			try {
				wait();
			}
			catch ( InterruptedException e ) {	}
		}

		int code = returnCode.intValue();
		returnCode = null;
		notifyAll();
		return code;
	}

	/**
	 * Sets the outputvalue. It waits for value changes
	 * @param value output value
	 **/
	private synchronized void setOutput( String value ) {
		while ( output != null ) {
			try {
				wait();
			}
			catch ( InterruptedException e ) { }
		}
		output = value;
		notifyAll();
	}

	/**
	 * Sets the return code.
	 * @param value return code
	 **/
	private synchronized void setReturnCode( int value ) {
		while ( returnCode != null ) {
			try {
				wait();
			}
			catch ( InterruptedException e ) { }
		}
		returnCode = new Integer( value );
		notifyAll();
	}
}
//CommandLineListener
