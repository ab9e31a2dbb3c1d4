// Stand-in for the legacy XML object model's document: loads XML through the JDK's DOM parser and saves it as text.
package com.ms.xml.om;

import com.ms.xml.parser.ParseException;
import com.ms.xml.util.Name;
import com.ms.xml.util.XMLOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The document is the parent of its root element. */
public class Document extends Element
{
    public Document()
    {
        super(ELEMENT, Name.create(null), null);
    }

    public Element getRoot()
    {
        return getChild(0);
    }

    /** Makes a new node of the type (ELEMENT or PCDATA) under the parent and gives it back. */
    public Element createElement(Element parent, int type, Name name, String text)
    {
        Element e = new Element(type, name, text);
        if (parent != null)
        {
            parent.addChild(e);
        }
        return e;
    }

    /** Reads the XML; white space between tags (beside other tags) is dropped. */
    public void load(InputStream in) throws ParseException
    {
        org.w3c.dom.Document dom;
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dom = f.newDocumentBuilder().parse(in);
        }
        catch (Exception e)
        {
            throw new ParseException(e.getMessage());
        }
        convert(dom.getDocumentElement(), this);
    }

    private void convert(Node node, Element parent)
    {
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            Element e = createElement(parent, ELEMENT, Name.create(node.getNodeName()), "");
            NamedNodeMap attrs = node.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++)
            {
                e.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
            }
            NodeList kids = node.getChildNodes();
            boolean tagsInside = false;
            for (int i = 0; i < kids.getLength(); i++)
            {
                tagsInside |= kids.item(i).getNodeType() == Node.ELEMENT_NODE;
            }
            for (int i = 0; i < kids.getLength(); i++)
            {
                Node kid = kids.item(i);
                if (kid.getNodeType() == Node.ELEMENT_NODE || !tagsInside || kid.getNodeValue().trim().length() > 0)
                {
                    convert(kid, e);
                }
            }
        }
        else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
        {
            createElement(parent, PCDATA, Name.create(null), node.getNodeValue());
        }
    }

    public void save(XMLOutputStream out) throws IOException
    {
        Writer w = new OutputStreamWriter(out, "UTF-8");
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        if (getRoot() != null)
        {
            write(w, getRoot());
        }
        w.flush();
    }

    private void write(Writer w, Element e) throws IOException
    {
        if (e.getType() == PCDATA)
        {
            w.write(escape(e.getText()).replace("\r", "&#13;"));
            return;
        }
        w.write("<" + e.getTagName());
        for (Iterator i = e.getAttributes().entrySet().iterator(); i.hasNext();)
        {
            Map.Entry a = (Map.Entry) i.next();
            w.write(" " + a.getKey() + "=\"" + escape(String.valueOf(a.getValue())).replace("\r", "&#13;").replace("\n", "&#10;")
                    .replace("\t", "&#9;") + "\"");
        }
        w.write(">");
        for (int i = 0; i < e.numElements(); i++)
        {
            write(w, e.getChild(i));
        }
        w.write("</" + e.getTagName() + ">");
    }

    private static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
