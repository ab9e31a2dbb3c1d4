package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * Thrown when no connection to the remote host could be opened.
 */
public class UnableToConnectException
         extends Exception {
  public UnableToConnectException() {
    super();
  }
  public UnableToConnectException(String msg) {
    super(msg);
  }
}
