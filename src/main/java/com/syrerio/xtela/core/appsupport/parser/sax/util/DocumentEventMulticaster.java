/*
 * Fans each SAX 1 document event out to its handlers one by one, in the order they were added.
 * Before every call except setDocumentLocator, wants asks a BaseSelectiveDocumentHandler whether
 * it takes that event, keyed by the method's name; other handlers get everything. A handler that
 * throws stops the event from reaching the handlers after it, and the exception goes back to the
 * caller.
 */
package com.syrerio.xtela.core.appsupport.parser.sax.util;

import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * The document handler of a SAX parser that hands each event on to the
 * handlers added to it; a BaseSelectiveDocumentHandler gets only the kinds
 * of events it asks for.
 */
public class DocumentEventMulticaster implements DocumentHandler {

    /**
     * Handlers are kept in the order added; one added twice gets each event twice.
     */
    private Vector handlers = new Vector();

    public DocumentEventMulticaster(Parser parser) {
    }

    public void addHandler(DocumentHandler handler) {
        handlers.addElement(handler);
    }

    /**
     * Plain handlers take every event; a selective one is asked by event name, and an event name
     * it never set counts as wanted.
     */
    private boolean wants(Object handler, String event) {
        return !(handler instanceof BaseSelectiveDocumentHandler)
            || ((BaseSelectiveDocumentHandler) handler).getNotifyEventProperty(event);
    }

    public void setDocumentLocator(Locator locator) {
        // The locator goes to every handler, selective or not.
        for (int i = 0; i < handlers.size(); i++)
            ((DocumentHandler) handlers.elementAt(i)).setDocumentLocator(locator);
    }

    public void startDocument() throws SAXException {
        for (int i = 0; i < handlers.size(); i++)
            if (wants(handlers.elementAt(i), "startDocument"))
                ((DocumentHandler) handlers.elementAt(i)).startDocument();
    }

    public void endDocument() throws SAXException {
        for (int i = 0; i < handlers.size(); i++)
            if (wants(handlers.elementAt(i), "endDocument"))
                ((DocumentHandler) handlers.elementAt(i)).endDocument();
    }

    public void startElement(String name, AttributeList atts) throws SAXException {
        // Every handler receives the same name and attribute list objects.
        for (int i = 0; i < handlers.size(); i++)
            if (wants(handlers.elementAt(i), "startElement"))
                ((DocumentHandler) handlers.elementAt(i)).startElement(name, atts);
    }

    public void endElement(String name) throws SAXException {
        for (int i = 0; i < handlers.size(); i++)
            if (wants(handlers.elementAt(i), "endElement"))
                ((DocumentHandler) handlers.elementAt(i)).endElement(name);
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        // All handlers share one char array and range.
        for (int i = 0; i < handlers.size(); i++)
            if (wants(handlers.elementAt(i), "characters"))
                ((DocumentHandler) handlers.elementAt(i)).characters(ch, start, length);
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        for (int i = 0; i < handlers.size(); i++)
            if (wants(handlers.elementAt(i), "ignorableWhitespace"))
                ((DocumentHandler) handlers.elementAt(i)).ignorableWhitespace(ch, start, length);
    }

    public void processingInstruction(String target, String data) throws SAXException {
        for (int i = 0; i < handlers.size(); i++)
            if (wants(handlers.elementAt(i), "processingInstruction"))
                ((DocumentHandler) handlers.elementAt(i)).processingInstruction(target, data);
    }
}
