package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;

/** A failure of a web method invocation; it travels to the caller as a WebMethodException document.
 */
public class WmiException extends Exception {
  public WmiException() {
    super();
  }

  public WmiException(String message) {
    super(message);
  }

  public Document toDocument() {
    return new WebMethodException(toString(), getMessage()).toDocument();
  }
}
