/*
 * Builds, in memory, an EAR holding a WAR that holds web.xml, runs EarCustomizer with its
 * parameters in a Hashtable, and unpacks the rewritten EAR to check that the XPath target holds
 * the new value. It also checks that a parameter set with only file fails validation. A last test
 * checks that ReplaceSubstitutions throws IOException when its output folder does not exist.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** EarCustomizer: an XPath value changed in a web.xml inside a WAR inside an EAR, both packed again. */
class EarCustomizerJobTest {

    /**
     * Returns the bytes of a jar with one entry; closing the stream in try-with-resources writes
     * the central directory before toByteArray runs.
     */
    private static byte[] jar(String entry, byte[] content) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (JarOutputStream j = new JarOutputStream(b)) {
            j.putNextEntry(new JarEntry(entry));
            j.write(content);
        }
        return b.toByteArray();
    }

    /**
     * Reads one named entry of a zip on disk; for an unknown name getEntry returns null and the
     * read fails.
     */
    private static byte[] entry(Path zip, String name) throws Exception {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            return z.getInputStream(z.getEntry(name)).readAllBytes();
        }
    }

    @Test
    void changesValueInsideWarInsideEar(@TempDir Path dir) throws Exception {
        String web = "<web-app><context-param><param-value>localhost</param-value></context-param></web-app>";
        Path ear = dir.resolve("demo.ear");
        // The WAR is nested as raw bytes, so the EAR has the single entry demo.war.
        Files.write(ear, jar("demo.war", jar("WEB-INF/web.xml", web.getBytes())));
        Files.createDirectories(dir.resolve("tmp"));
        Hashtable<String, String> args = new Hashtable<>();
        args.put("ear", ear.toString());
        args.put("war", "demo.war");
        args.put("file", "WEB-INF/web.xml");
        args.put("xpath", "/web-app/context-param/param-value");
        args.put("value", "db.example.test");
        // tempdir points at the tmp folder created above.
        args.put("tempdir", dir.resolve("tmp").toString());
        // The EAR is rewritten at the same path, which the test reopens afterwards.
        new EarCustomizer().customize(args);

        // The inner WAR is copied to a file because ZipFile reads only from disk.
        Path war = Files.write(dir.resolve("out.war"), entry(ear, "demo.war"));
        assertTrue(new String(entry(war, "WEB-INF/web.xml")).contains("<param-value>db.example.test</param-value>"));
        // A table holding only file is not a valid parameter set.
        assertFalse(new EarCustomizer().validateParameters(new Hashtable<>(java.util.Map.of("file", "x"))));
    }

    @Test
    void reportsAnOutputThatCannotBeWritten(@TempDir Path dir) throws Exception {
        Path in = Files.writeString(dir.resolve("web.xml"), "<param-value>db.old</param-value>");
        ReplaceSubstitutions r = new ReplaceSubstitutions(new String[] {"db.old"}, new String[] {"db.new"},
            in.toString(), dir.resolve("missing/web.xml.tmp").toString());
        // The output's parent folder does not exist, so writing the temp file fails.
        assertThrows(IOException.class, r::replaceValues);
    }
}
