package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;

/** The return value of a web method, read from its result document.
 */
public class Result {
  private Object fValue;

  public Result(Document d) throws WmiException {
    if (!WMI.isResult(d)) {
      throw new MalformedInvocationException("not a result document");
    }
    fValue = WMI.decode(d.getRoot());
  }

  /** The value as an object of its type (a wrapper for a primitive), or null. */
  public Object getValue() {
    return fValue;
  }
}
