package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.syrerio.xtela.core.util.BASE64Decoder;
import com.syrerio.xtela.core.util.BASE64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** The tags of the web method invocation documents, and tests on a reply.
 *  <pre>
 *  &lt;INVOCATION method="m" [credentials="c"]&gt;&lt;PARAMETER name="n" type="int"&gt;5&lt;/PARAMETER&gt;...&lt;/INVOCATION&gt;
 *  &lt;RESULT type="java.lang.String"&gt;text&lt;/RESULT&gt;
 *  &lt;EXCEPTION class="x.y.SomeException"&gt;message&lt;/EXCEPTION&gt;
 *  </pre>
 *  Values of the types String, int, long, short, boolean, double, float (and their wrappers) travel
 *  as text; a null value has the attribute null="true"; other serializable results travel as
 *  BASE64 text of their Java serialization, with the attribute serialized="true".
 */
public class WMI {
  public static final String INVOCATION = "INVOCATION";
  public static final String PARAMETER = "PARAMETER";
  public static final String RESULT = "RESULT";
  public static final String EXCEPTION = "EXCEPTION";
  public static final String METHOD = "method";
  public static final String CREDENTIALS = "credentials";
  public static final String NAME = "name";
  public static final String TYPE = "type";
  public static final String CLASS = "class";
  public static final String NULL = "null";
  public static final String SERIALIZED = "serialized";

  public static boolean isException(Document d) {
    return isRoot(d, EXCEPTION);
  }

  public static boolean isResult(Document d) {
    return isRoot(d, RESULT);
  }

  static boolean isRoot(Document d, String tag) {
    Element root = d == null ? null : d.getRoot();
    return root != null && tag.equals(root.getTagName().toString());
  }

  /** Puts the value as text (or its null mark) into the element. */
  static void encode(Document d, Element e, Object value) throws UnsupportedParameterTypeException {
    if (value == null) {
      e.setAttribute(NULL, "true");
    } else if (isSimple(value.getClass())) {
      d.createElement(e, Element.PCDATA, com.ms.xml.util.Name.create(null), value.toString());
    } else if (value instanceof Serializable) {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        e.setAttribute(SERIALIZED, "true");
        d.createElement(e, Element.PCDATA, com.ms.xml.util.Name.create(null),
                        new BASE64Encoder().encodeBuffer(bytes.toByteArray()));
      } catch (IOException x) {
        throw new UnsupportedParameterTypeException(value.getClass().getName() + ": " + x.getMessage());
      }
    } else {
      throw new UnsupportedParameterTypeException(value.getClass().getName());
    }
  }

  /** The value of an element written by encode, as an object of its type attribute. */
  static Object decode(Element e) throws MissingParameterException, UnsupportedParameterTypeException,
    MalformedInvocationException {
    Object type = e.getAttribute(TYPE);
    if (type == null) {
      throw new MissingParameterException("no type for " + e.getAttribute(NAME));
    }
    if ("true".equals(e.getAttribute(NULL)) || "void".equals(type)) {
      return null;
    }
    String t = type.toString();
    String text = e.getText();
    try {
      if ("true".equals(e.getAttribute(SERIALIZED))) {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(new BASE64Decoder().decodeBuffer(text)));
        return in.readObject();
      }
      if (t.equals("java.lang.String")) return text;
      if (t.equals("int") || t.equals("java.lang.Integer")) return Integer.valueOf(text.trim());
      if (t.equals("long") || t.equals("java.lang.Long")) return Long.valueOf(text.trim());
      if (t.equals("short") || t.equals("java.lang.Short")) return Short.valueOf(text.trim());
      if (t.equals("double") || t.equals("java.lang.Double")) return Double.valueOf(text.trim());
      if (t.equals("float") || t.equals("java.lang.Float")) return Float.valueOf(text.trim());
      if (t.equals("boolean") || t.equals("java.lang.Boolean")) return Boolean.valueOf(text.trim());
    } catch (NumberFormatException x) {
      throw new MalformedInvocationException("not a " + t + ": " + text);
    } catch (Exception x) {
      throw new MalformedInvocationException("can't read a " + t + ": " + x);
    }
    throw new UnsupportedParameterTypeException(t);
  }

  static boolean isSimple(Class c) {
    return c == String.class || c == Integer.class || c == Long.class || c == Short.class
           || c == Double.class || c == Float.class || c == Boolean.class;
  }
}
