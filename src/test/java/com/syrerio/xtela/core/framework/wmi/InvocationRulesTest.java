/*
 * Checks that a WMI Invocation survives being saved to XML and reloaded, and how upcall dispatches
 * it on a plain target object. overTheWire reads the private fDocument by reflection, saves it and
 * loads a new Invocation from the bytes. Replies are saved and reread the same way before being
 * read as a Result or a WebMethodException. The cases cover choosing an overload by parameters,
 * text with markup characters, a null value, an exception returned as its own class, a bad int
 * value, an unknown method and an unsupported parameter type.
 */
package com.syrerio.xtela.core.framework.wmi;

import static org.junit.jupiter.api.Assertions.*;

import com.ms.xml.om.Document;
import com.ms.xml.util.XMLOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class InvocationRulesTest
{
    /**
     * The two echo overloads differ only in arity, so upcall must pick one from the parameters
     * sent. fail always throws, so its reply is an exception document.
     */
    public static class Target
    {
        public String echo(String s, int n) { return s + "/" + n; }
        public String echo(String s) { return s; }
        public boolean fail(String why) throws IOException { throw new IOException(why); }
    }

    /** The invocation as the servlet reads it: saved as text, then loaded. */
    private static Invocation overTheWire(Invocation inv) throws Exception
    {
        return Invocation.load(new ByteArrayInputStream(save(invDoc(inv))));
    }

    private static Document invDoc(Invocation inv) throws Exception
    {
        // The document comes from the private field fDocument by reflection. If that field is
        // renamed, getDeclaredField throws NoSuchFieldException and every test here fails.
        java.lang.reflect.Field f = Invocation.class.getDeclaredField("fDocument");
        f.setAccessible(true);
        return (Document) f.get(inv);
    }

    private static byte[] save(Document d) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        d.save(new XMLOutputStream(out));
        return out.toByteArray();
    }

    private static Document reread(Document d) throws Exception
    {
        Document r = new Document();
        r.load(new ByteArrayInputStream(save(d)));
        return r;
    }

    @Test
    void upcallPicksTheOverloadByTypesAndKeepsText() throws Exception
    {
        Invocation inv = new Invocation("echo");
        inv.addParameter("s", " <a & b> ", "java.lang.String");
        inv.addParameter("n", "7", "int");
        // The reply is also saved and reread, so the value is checked after its own trip through
        // text. The spaces and markup characters in " <a & b> " survive both trips, and the
        // two-argument echo joins them with "/7".
        Document r = reread(overTheWire(inv).upcall(new Target()));
        assertTrue(WMI.isResult(r));
        assertEquals(" <a & b> /7", new Result(r).getValue());

        Invocation one = new Invocation("echo");
        // A single parameter with a null value selects echo(String), and the value comes back as
        // null rather than an empty string.
        one.addParameter("s", null, "java.lang.String");
        assertNull(new Result(reread(overTheWire(one).upcall(new Target()))).getValue());
    }

    @Test
    void faultsComeBackAsTheirExceptions() throws Exception
    {
        Invocation inv = new Invocation("fail");
        inv.addParameter("why", "disk full", "java.lang.String");
        Document r = reread(overTheWire(inv).upcall(new Target()));
        assertTrue(WMI.isException(r));
        Exception e = new WebMethodException(r).toException();
        assertEquals(IOException.class, e.getClass());
        assertEquals("disk full", e.getMessage());

        Invocation bad = new Invocation("echo");
        bad.addParameter("s", "x", "java.lang.String");
        // "seven" cannot be read as an int, so upcall throws MalformedInvocationException instead
        // of returning a fault document.
        bad.addParameter("n", "seven", "int");
        assertThrows(MalformedInvocationException.class, () -> overTheWire(bad).upcall(new Target()));
        Invocation none = new Invocation("nosuch");
        assertThrows(NoSuchMethodException.class, () -> overTheWire(none).upcall(new Target()));
        // addParameter itself checks the type, so UnsupportedParameterTypeException comes without
        // any upcall.
        assertThrows(UnsupportedParameterTypeException.class, () -> none.addParameter("o", "x", "java.util.Vector"));
        // When the exception text names a class that cannot be found, toException gives a
        // WmiException instead of the named type.
        assertThrows(WmiException.class, () -> new WebMethodException("no.such.Exception: gone").toException());
    }
}
