package com.syrerio.xtela.core.framework.wmi;

/** The invocation document is not a well-formed invocation.
 */
public class MalformedInvocationException extends WmiException {
  public MalformedInvocationException() {
    super();
  }

  public MalformedInvocationException(String message) {
    super(message);
  }
}
