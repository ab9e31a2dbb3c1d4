package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * Thrown when the agent files could not be copied to the remote host.
 */
public class UnableToCopyException
         extends Exception {
  public UnableToCopyException() {
    super();
  }
  public UnableToCopyException(String msg) {
    super(msg);
  }
}
