// Stand-in for the legacy XML object model's element: a tag or text node with attributes and children.
package com.ms.xml.om;

import com.ms.xml.util.Name;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class Element
{
    public static final int ELEMENT = 0;
    public static final int PCDATA = 1;

    private final int type;
    private final Name tagName;
    private String text;
    private final Map attributes = new LinkedHashMap();
    private final Vector children = new Vector();

    Element(int type, Name tagName, String text)
    {
        this.type = type;
        this.tagName = tagName;
        this.text = text == null ? "" : text;
    }

    public int getType()
    {
        return type;
    }

    public Name getTagName()
    {
        return tagName;
    }

    /** The text of a text node, or the joined text of an element's children. */
    public String getText()
    {
        if (type == PCDATA)
        {
            return text;
        }
        StringBuffer sb = new StringBuffer(text);
        for (int i = 0; i < children.size(); i++)
        {
            sb.append(((Element) children.elementAt(i)).getText());
        }
        return sb.toString();
    }

    public void addChild(Element child)
    {
        children.addElement(child);
    }

    public Element getChild(int index)
    {
        return index < children.size() ? (Element) children.elementAt(index) : null;
    }

    public int numElements()
    {
        return children.size();
    }

    public Enumeration getElements()
    {
        return children.elements();
    }

    /** The attribute's value, or null when the element has none by that name. */
    public Object getAttribute(String name)
    {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value)
    {
        attributes.put(name, value);
    }

    Map getAttributes()
    {
        return attributes;
    }
}
