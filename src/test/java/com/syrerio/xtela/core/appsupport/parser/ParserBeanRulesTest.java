/*
 * Builds a ParserBean subclass from two record templates, listens for the property-change events
 * it fires for each field, and feeds it one line per template plus two malformed lines. A
 * well-formed record fires one event per field in template order, ending with recordTerminated. A
 * malformed line fires nothing and is added to the errors vector instead. The second test expects
 * construction to fail for templates the bean cannot use.
 */
package com.syrerio.xtela.core.appsupport.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The template rules that every parser service rests on. */
class ParserBeanRulesTest {

    /**
     * The subclass exists only to reach the protected errors vector from the test.
     */
    static class Bean extends ParserBean {
        Bean(String[] t) throws LogTemplateException { super(t); }
        Vector errors() { return errors; }
    }

    @Test
    void fieldsEndAtTheTextAfterThemAndMalformedRecordsAreCollected() throws Exception {
        // Each template ends at EOL. A field runs up to the literal text after it, so %u stops at
        // " [" and %b stops at the NUL before EOL.
        Bean p = new Bean(new String[] { "%H - %u [%D] \"%E %r %v\" %c %b\0EOL", "%R RTT=%o&TOP=%iEOL" });
        Vector seen = new Vector();
        p.addPropertyChangeListener(e -> seen.addElement(e.getPropertyName() + "=" + e.getNewValue()));

        p.parse("10.0.0.1 - bob [10/Oct/2000:13:55:36 -0700] \"GET /a.html HTTP/1.0\" 200 2326\0EOL");
        assertEquals("[remoteHost=10.0.0.1, remoteUser=bob, clfDate=10/Oct/2000:13:55:36 -0700, method=GET, "
            + "requestedURL=/a.html, httpVersion=HTTP/1.0, status=200, bytes=2326]",
            seen.subList(0, 8).toString());
        // The event list is cut to the first eight entries because more events follow them, the
        // last being recordTerminated.
        assertTrue(seen.lastElement().toString().startsWith("recordTerminated="));

        seen.clear();
        p.parse("7 RTT=12&TOP=3EOL");   // the second template
        assertEquals("[recordID=7, RTT=12, TOP=3]", seen.subList(0, 3).toString());

        seen.clear();
        p.parse("10.0.0.1 bob GET /\0EOL");            // fits no template
        // This line matches the second template but carries text after EOL, so it must count as an
        // error and not as a record.
        p.parse("7 RTT=12&TOP=3EOL trailing");        // text after the template's end
        assertTrue(seen.isEmpty());
        assertEquals(2, p.errors().size());
        assertTrue(p.errors().elementAt(0).toString().contains("10.0.0.1 bob GET /"));

        assertThrows(ParseException.class, () -> p.parse(null));
    }

    @Test
    void unusableTemplatesAreRefused() {
        assertThrows(LogTemplateException.class, () -> new ParserBean(new String[] { "%R %X" }));
        // Here %t follows %R directly, with no text between them at which %R could end.
        assertThrows(LogTemplateException.class, () -> new ParserBean(new String[] { "%R%t EOL" }));
    }
}
