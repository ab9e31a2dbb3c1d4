package com.ibm.rtpwid.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.transform.TransformerException;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Description: This class reads an xml document file and applies changes
 *  to it, and then writes it back out (overwriting with the changes) if the
 *  changes were successful.
 */
public class XMLCustomizer {
    Document XMLDoc = null;

    public Document getDocument() {
        return XMLDoc;
    }

    /**
     * Applies changes to the configuration XML
     * @param doc XML document to modify
     * @param xpath XPath expression for XML node to modify
     * @param newParameter String to insert into node's data field
     * @return Returns the modified document or NULL if modifications failed.
     */
    public Document applyChanges(Document doc, String xpath, String newParameter) throws IOException, TransformerException {

       if (doc == null)
           return null;

        Node appNode = XPathAPI.selectSingleNode(doc, xpath);
        if (appNode == null) {
            MessageTrace.trace("XMLCustomizer: XPath Expression failed to match any values");
            MessageTrace.trace("XMLCustomizer: XPath expression = '"+xpath+"'");
            return null;
        }

        NodeList children = appNode.getChildNodes();
        Node data = children.item(0);
        if (data == null)
            appNode.appendChild(doc.createTextNode(newParameter));
        else
            data.setNodeValue(newParameter);


        return doc;
    }

    /**
     * Writes the contents of the Document out to the file and closes the stream
     */
    public void writeFile(Document doc, OutputStream out) throws IOException {


        OutputFormat outFormat = new OutputFormat();
        outFormat.setPreserveSpace(true);
        XMLSerializer xmlSerializer = new XMLSerializer(out, outFormat);
        xmlSerializer.serialize(doc);
        out.close();
    }

    /**
     * Parses an XML file and generates a DOM tree out of it.
     * @param appURI the name of the XML file to read in and parse
     * @return a DOM document representing the appURI xml file
     */

    public Document readFile(String appURI) throws IOException {
        MessageTrace.trace("XMLCustomizer::readFile reading file "+appURI);

        DOMParser parser = new DOMParser();

        Document doc = null;
        try {

            // Turn off validation and DTD loading; external entities are not resolved.
            parser.setFeature("http://xml.org/sax/features/validation", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String pubId, String sysId) throws SAXException, IOException {
                    if (sysId.endsWith(".dtd")) {
                        Reader reader = new StringReader("");
                        InputSource source = new InputSource(reader);
                        source.setPublicId(pubId);
                        source.setSystemId(sysId);
                        return source;
                    }
                    else
                        return null;
                }
            });

            parser.parse(new InputSource(new FileInputStream(appURI)));
            doc = parser.getDocument();
        }
        catch (Exception e) {
            doc = null;
            MessageTrace.traceException(e);
        }

        return doc;
    }


    public Document applyChanges(String xmlFile, String xpath, String parmValue) {
        Document doc = null;
        try {
            MessageTrace.trace("XMLCustomizer  reading source file "+xmlFile);
            doc = readFile(xmlFile);

            //Apply the parms to the xml document
            MessageTrace.trace("XMLCustomizer applying changes");
            doc = applyChanges(doc, xpath, parmValue);

            if (doc != null) { // Open the file and write out modifications
                MessageTrace.trace("XMLCustomizer writing changed file");
                writeFile(doc, new FileOutputStream(xmlFile));
            }
        }
        catch (Exception e) {
            MessageTrace.traceException(e);
            doc = null;
        }
        return doc;
    }

    public static void main(String args[]) {
        XMLCustomizer app = new XMLCustomizer();

        // Test case - read the file, make a change to it, write it out.
        try {
            Document doc = app.readFile("application.xml");
            doc = app.applyChanges(doc, "/application/module/web/context-root", "HPAdminTest");

            app.writeFile(doc, new FileOutputStream("app2.xml"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
