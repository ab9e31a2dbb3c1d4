/*
 * Checked exception for authentication failures, with an optional message passed to Exception.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

public class AuthenticationException
         extends Exception {

  public AuthenticationException() {
    super();
  }

  public AuthenticationException(String msg) {
    super(msg);
  }
}
