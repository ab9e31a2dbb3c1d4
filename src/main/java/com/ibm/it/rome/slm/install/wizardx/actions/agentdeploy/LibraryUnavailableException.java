package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * Thrown when a required library is not on the class path.
 */
public class LibraryUnavailableException
         extends Exception {
  public LibraryUnavailableException() {
    super();
  }
  public LibraryUnavailableException(String msg) {
    super(msg);
  }
}
