package com.ibm.wizard.platform.linuxppc;

/**
 * Is told the output and the exit code of a finished JProcessCommand.
 */
public interface JProcessListener {

	public void JProcessComplete(String output, int rc);
}
