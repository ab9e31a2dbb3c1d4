package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.parser.ParseException;
import com.ms.xml.util.Name;
import com.ms.xml.util.XMLOutputStream;
import com.syrerio.xtela.core.security.ClientCredentials;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

/** A call of a web method: the method's name and its typed parameters, in order. The client sends
 *  it to a WMIServlet (tranceive), which reads it (load) and makes the call on its service object
 *  (upcall). See WMI for the document.
 */
public class Invocation {
  private Document fDocument;
  private Element fRoot;

  public Invocation(String method) {
    fDocument = new Document();
    fRoot = fDocument.createElement(fDocument, Element.ELEMENT, Name.create(WMI.INVOCATION), "");
    fRoot.setAttribute(WMI.METHOD, method);
  }

  private Invocation(Document d) {
    fDocument = d;
    fRoot = d.getRoot();
  }

  /** Reads an invocation document.
   */
  public static Invocation load(InputStream in) throws ParseException, MalformedInvocationException {
    Document d = new Document();
    d.load(in);
    if (!WMI.isRoot(d, WMI.INVOCATION) || d.getRoot().getAttribute(WMI.METHOD) == null) {
      throw new MalformedInvocationException("not an invocation document");
    }
    return new Invocation(d);
  }

  public String getMethod() throws MalformedInvocationException {
    return fRoot.getAttribute(WMI.METHOD).toString();
  }

  /** The credentials the invocation carries, or null. */
  public String getCredentials() {
    Object c = fRoot.getAttribute(WMI.CREDENTIALS);
    return c == null ? null : c.toString();
  }

  /** Adds the next parameter; the value is the text of a value of the named type. */
  public void addParameter(String name, String value, String type) throws UnsupportedParameterTypeException {
    if (!type.equals("void") && !WMI.isSimple(primitiveWrapper(type))) {
      throw new UnsupportedParameterTypeException(type);
    }
    Element p = fDocument.createElement(fRoot, Element.ELEMENT, Name.create(WMI.PARAMETER), "");
    p.setAttribute(WMI.NAME, name);
    p.setAttribute(WMI.TYPE, type);
    WMI.encode(fDocument, p, value);
  }

  /** The text of the named parameter. */
  public String getParameter(String name) throws MissingParameterException {
    for (int i = 0; i < fRoot.numElements(); i++) {
      Element p = fRoot.getChild(i);
      if (name.equals(p.getAttribute(WMI.NAME))) {
        return "true".equals(p.getAttribute(WMI.NULL)) ? null : p.getText();
      }
    }
    throw new MissingParameterException(name);
  }

  /** Calls the public instance method of the target (not one of Object's) whose name and parameter
   *  types match, and gives its return value as a result document, or what it threw as a
   *  WebMethodException document.
   */
  public Document upcall(Object target) throws MalformedInvocationException, MissingParameterException,
    NoSuchMethodException, UnsupportedParameterTypeException {
    Vector types = new Vector();
    Vector values = new Vector();
    for (int i = 0; i < fRoot.numElements(); i++) {
      Element p = fRoot.getChild(i);
      if (!WMI.PARAMETER.equals(p.getTagName().toString()) || p.getAttribute(WMI.SERIALIZED) != null) {
        throw new MalformedInvocationException("bad parameter " + p.getTagName());
      }
      values.addElement(WMI.decode(p));
      types.addElement(String.valueOf(p.getAttribute(WMI.TYPE)));
    }
    Method m = findMethod(target.getClass(), getMethod(), types);
    Object result;
    try {
      result = m.invoke(target, values.toArray());
    } catch (InvocationTargetException x) {
      Throwable t = x.getTargetException();
      return new WebMethodException(t.toString(), t.getMessage()).toDocument();
    } catch (IllegalAccessException x) {
      throw new MalformedInvocationException(x.toString());
    }
    Document d = new Document();
    Element r = d.createElement(d, Element.ELEMENT, Name.create(WMI.RESULT), "");
    r.setAttribute(WMI.TYPE, (m.getReturnType().isPrimitive() || result == null ? m.getReturnType() : result.getClass()).getName());
    if (m.getReturnType() != void.class) {
      WMI.encode(d, r, result);
    }
    return d;
  }

  private static Method findMethod(Class c, String name, Vector types) throws NoSuchMethodException {
    Method[] methods = c.getMethods();
    for (int i = 0; i < methods.length; i++) {
      Class[] p = methods[i].getParameterTypes();
      boolean match = methods[i].getName().equals(name) && p.length == types.size()
        && !Modifier.isStatic(methods[i].getModifiers()) && methods[i].getDeclaringClass() != Object.class;
      for (int j = 0; match && j < p.length; j++) {
        match = p[j].getName().equals(types.elementAt(j));
      }
      if (match) {
        return methods[i];
      }
    }
    throw new NoSuchMethodException(c.getName() + "." + name + types);
  }

  private static Class primitiveWrapper(String type) {
    if (type.equals("int")) return Integer.class;
    if (type.equals("long")) return Long.class;
    if (type.equals("short")) return Short.class;
    if (type.equals("boolean")) return Boolean.class;
    if (type.equals("double")) return Double.class;
    if (type.equals("float")) return Float.class;
    try {
      return Class.forName(type);
    } catch (ClassNotFoundException e) {
      return Object.class;
    }
  }

  /** Posts the invocation to the servlet at the URL and reads the reply document. The invocation
   *  carries the credentials that this program holds (ClientCredentials), if any.
   */
  public Document tranceive(URL url) throws IOException {
    String credentials = ClientCredentials.instance().getCredentials();
    if (credentials != null && getCredentials() == null) {
      fRoot.setAttribute(WMI.CREDENTIALS, credentials);
    }
    URLConnection conn = url.openConnection();
    conn.setDoOutput(true);
    conn.setUseCaches(false);
    conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
    OutputStream out = conn.getOutputStream();
    fDocument.save(new XMLOutputStream(out));
    out.close();
    if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() != HttpURLConnection.HTTP_OK) {
      HttpURLConnection http = (HttpURLConnection) conn;
      throw new IOException("HTTP " + http.getResponseCode() + " " + http.getResponseMessage() + " from " + url);
    }
    InputStream in = conn.getInputStream();
    try {
      Document d = new Document();
      d.load(in);
      return d;
    } catch (ParseException e) {
      throw new IOException("unreadable reply from " + url + ": " + e.getMessage());
    } finally {
      in.close();
    }
  }
}
