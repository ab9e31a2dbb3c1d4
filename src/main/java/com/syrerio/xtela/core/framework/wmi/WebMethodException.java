package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.util.Name;

import java.lang.reflect.Constructor;

/** An exception thrown by a web method (or by the servlet serving it), as it travels back to the
 *  caller: its class name and its message.
 */
public class WebMethodException extends Exception {
  private String fClassName;
  private String fMessage;

  /** From the exception's toString(): "class.Name" or "class.Name: message". */
  public WebMethodException(String exceptionString) {
    this(exceptionString, null);
  }

  public WebMethodException(String exceptionString, String message) {
    super(exceptionString);
    int colon = exceptionString.indexOf(": ");
    fClassName = colon < 0 ? exceptionString.trim() : exceptionString.substring(0, colon).trim();
    fMessage = message != null || colon < 0 ? message : exceptionString.substring(colon + 2);
  }

  public WebMethodException(Document d) throws WmiException {
    this(exceptionClass(d), d.getRoot().getAttribute(WMI.NULL) != null ? null : d.getRoot().getText());
  }

  private static String exceptionClass(Document d) throws WmiException {
    if (!WMI.isException(d) || d.getRoot().getAttribute(WMI.CLASS) == null) {
      throw new MalformedInvocationException("not an exception document");
    }
    return d.getRoot().getAttribute(WMI.CLASS).toString();
  }

  public String getMessage() {
    return fMessage;
  }

  public Document toDocument() {
    Document d = new Document();
    Element e = d.createElement(d, Element.ELEMENT, Name.create(WMI.EXCEPTION), "");
    e.setAttribute(WMI.CLASS, fClassName);
    if (fMessage == null) {
      e.setAttribute(WMI.NULL, "true");
    } else {
      d.createElement(e, Element.PCDATA, Name.create(null), fMessage);
    }
    return d;
  }

  /** A new exception of the named class with the message; a WmiException when no such
   *  exception class can be made here.
   */
  public Exception toException() throws WmiException {
    try {
      Class c = Class.forName(fClassName);
      if (Exception.class.isAssignableFrom(c)) {
        try {
          Constructor k = c.getConstructor(new Class[] { String.class });
          return (Exception) k.newInstance(new Object[] { fMessage });
        } catch (NoSuchMethodException e) {
          return (Exception) c.getConstructor().newInstance();
        }
      }
    } catch (Exception e) {
    }
    throw new WmiException(fClassName + (fMessage == null ? "" : ": " + fMessage));
  }
}
