package com.syrerio.xtela.core.framework.wmi;

/** A parameter the invocation needs is not in it.
 */
public class MissingParameterException extends WmiException {
  public MissingParameterException() {
    super();
  }

  public MissingParameterException(String message) {
    super(message);
  }
}
