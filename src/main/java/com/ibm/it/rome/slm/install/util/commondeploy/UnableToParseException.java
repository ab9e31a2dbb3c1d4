package com.ibm.it.rome.slm.install.util.commondeploy;

/**
 * Thrown when the agent configuration can't be built from the platform description.
 */
public class UnableToParseException extends Exception {
  public UnableToParseException(String msg) {
    super(msg);
  }
}
