package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * Thrown when the remote platform is not supported by the agent.
 */
public class UnsupportedPlatformException
         extends Exception {
  public UnsupportedPlatformException() {
    super();
  }
  public UnsupportedPlatformException(String msg) {
    super(msg);
  }
}
