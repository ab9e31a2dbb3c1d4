/*
 * Reads the whole input into one string, then walks it with one cursor, pos, which parse and its
 * helpers share and each step moves forward. At each '<' the main loop picks a case. Text,
 * comments, declarations and processing instructions go to characters unchanged, and an end tag
 * becomes endElement. A '<' before a letter goes to tag, which fires startElement and then either
 * fires endElement for an empty tag or emits script and style content as text.
 */
package com.syrerio.xtela.core.appsupport.parser.sax;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Locale;

import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributeListImpl;

/**
 * A lenient SAX (1) parser of HTML: tags need not be closed or nested, and
 * attribute values need not be quoted. Tags become start and end element
 * events (an end element is named with its slash: "/a"); text, comments and declarations are passed on as characters as they
 * stand, and so is the content of script and style elements.
 */
public class HTMLParser implements Parser {

    /**
     * Until setDocumentHandler is called, events go to a HandlerBase, which ignores them.
     */
    private DocumentHandler handler = new HandlerBase();

    private String text;
    private int pos;

    /**
     * Locale, entity resolver, DTD handler and error handler are accepted and ignored.
     */
    public void setLocale(Locale locale) throws SAXException {
    }

    public void setEntityResolver(EntityResolver resolver) {
    }

    public void setDTDHandler(DTDHandler dtdHandler) {
    }

    public void setDocumentHandler(DocumentHandler handler) {
        this.handler = handler;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
    }

    public void parse(String systemId) throws SAXException, IOException {
        parse(new InputSource(systemId));
    }

    public void parse(InputSource source) throws SAXException, IOException {
        // A character stream is read as it is; otherwise the byte stream, or else the system ID
        // opened as a URL, is decoded as ISO-8859-1, whatever encoding the source names.
        Reader in = source.getCharacterStream();
        if (in == null) {
            in = new InputStreamReader(source.getByteStream() != null ? source.getByteStream()
                                       : new URL(source.getSystemId()).openStream(), "ISO-8859-1");
        }
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            sb.append(buf, 0, n);
        }
        text = sb.toString();
        pos = 0;

        handler.startDocument();
        while (pos < text.length()) {
            // With no '<' left, or a '<' as the very last character, the rest goes out as text:
            // "a<" gives the characters "a<".
            int lt = text.indexOf('<', pos);
            if (lt < 0 || lt + 1 == text.length()) {
                characters(pos, text.length());
            } else if (lt > pos) {
                characters(pos, lt);
            } else if (text.startsWith("<!--", pos)) {
                int end = text.indexOf("-->", pos);
                characters(pos, end < 0 ? text.length() : end + 3);
            } else if (text.startsWith("<!", pos) || text.startsWith("<?", pos)) {
                int end = text.indexOf('>', pos);
                characters(pos, end < 0 ? text.length() : end + 1);
            } else if (text.charAt(pos + 1) == '/') {
                int end = text.indexOf('>', pos);
                end = end < 0 ? text.length() : end;
                // The name keeps its slash and loses surrounding space: "</b >" gives "/b".
                handler.endElement(text.substring(pos + 1, end).trim());
                pos = Math.min(end + 1, text.length());
            } else if (Character.isLetter(text.charAt(pos + 1))) {
                tag();
            } else {
                // A '<' followed by anything else, as in "a < 3", is emitted alone, and scanning
                // resumes after it.
                characters(pos, pos + 1);
            }
        }
        handler.endDocument();
    }

    /**
     * Sends text[start, end) as one characters event and moves pos to end; the text branches of
     * parse advance this way.
     */
    private void characters(int start, int end) throws SAXException {
        char[] ch = text.substring(start, end).toCharArray();
        handler.characters(ch, 0, ch.length);
        pos = end;
    }

    /** a start tag at pos, with its attributes */
    private void tag() throws SAXException {
        pos++;
        String name = word();
        AttributeListImpl atts = new AttributeListImpl();
        boolean empty = false;
        while (pos < text.length()) {
            skipSpace();
            if (pos >= text.length()) {
                break;
            }
            char c = text.charAt(pos);
            if (c == '>') {
                pos++;
                break;
            }
            // A '/' between attributes marks the tag empty, so "<br/>" and "<img src=a />" both
            // count; in "<a href=x/>" the slash goes into the unquoted value instead.
            if (c == '/') {
                empty = true;
                pos++;
                continue;
            }
            String att = word();
            // Only a '=' with no name before it gives an empty word, and skipping it keeps the
            // loop moving, so in "<a =x>" x becomes an attribute.
            if (att.length() == 0) {
                pos++;
                continue;
            }
            // An attribute without '=' takes its own name as value: "checked" gives
            // checked="checked".
            String value = att;
            skipSpace();
            if (pos < text.length() && text.charAt(pos) == '=') {
                pos++;
                skipSpace();
                value = value();
            }
            atts.addAttribute(att, "CDATA", value);
        }
        handler.startElement(name, atts);
        if (empty) {
            handler.endElement("/" + name);
        } else if (name.equalsIgnoreCase("script") || name.equalsIgnoreCase("style")) {
            // Content up to the next "</name", in any case, goes out as one text event so a '<'
            // inside is not read as a tag; parse handles the end tag itself. With no such end tag,
            // the content is parsed as usual.
            int end = text.toLowerCase().indexOf("</" + name.toLowerCase(), pos);
            if (end > pos) {
                characters(pos, end);
            }
        }
    }

    private String word() {
        int start = pos;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            // A '/' ends a word only after its first character, so "br/" reads as "br".
            if (Character.isWhitespace(c) || c == '>' || c == '=' || (c == '/' && pos > start)) {
                break;
            }
            pos++;
        }
        return text.substring(start, pos);
    }

    private String value() {
        // A quoted value ends at the same quote character, or at the end of the text if the quote
        // is never closed; pos lands after the closing quote.
        if (pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\'')) {
            int end = text.indexOf(text.charAt(pos), pos + 1);
            end = end < 0 ? text.length() : end;
            String value = text.substring(pos + 1, end);
            pos = Math.min(end + 1, text.length());
            return value;
        }
        // An unquoted value runs to whitespace or '>' and keeps slashes and quotes; "b=>" gives an
        // empty value.
        int start = pos;
        while (pos < text.length() && !Character.isWhitespace(text.charAt(pos)) && text.charAt(pos) != '>') {
            pos++;
        }
        return text.substring(start, pos);
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }
}
