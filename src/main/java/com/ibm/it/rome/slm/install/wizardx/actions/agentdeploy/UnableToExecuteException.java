package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * Thrown when the agent installer could not be run on the remote host.
 */
public class UnableToExecuteException
         extends Exception {
  public UnableToExecuteException() {
    super();
  }
  public UnableToExecuteException(String msg) {
    super(msg);
  }
}
