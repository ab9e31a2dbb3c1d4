package com.syrerio.xtela.core.framework.wmi;

/** A parameter or result has a type that invocations can't carry.
 */
public class UnsupportedParameterTypeException extends WmiException {
  public UnsupportedParameterTypeException() {
    super();
  }

  public UnsupportedParameterTypeException(String message) {
    super(message);
  }
}
