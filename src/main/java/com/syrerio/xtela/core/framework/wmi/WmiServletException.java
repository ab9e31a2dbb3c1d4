package com.syrerio.xtela.core.framework.wmi;

/** The WMI servlet could not serve a request.
 */
public class WmiServletException extends WmiException {
  public WmiServletException() {
    super();
  }

  public WmiServletException(String message) {
    super(message);
  }
}
