/*
 * Runs XMLImporter twice with one XMLConfig client pointed at localhost:900 and captures its trace
 * from standard out. For the existing file it traces that the file exists, that the import
 * reported errors, and that no server runs at that address. For the absent file it only warns, and
 * neither call throws.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.websphere.xmlconfig.XMLConfig;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The app-server config import against the admin client stand-in: a file is imported, a missing one only warned of. */
class AppServerAdminJobTest {

    @Test
    void importsAFileAndPassesOverAMissingOne(@TempDir Path dir) throws Exception {
        Path cfg = Files.writeString(dir.resolve("cfg.xml"), "<websphere-sa-config/>");
        Path missing = dir.resolve("missing.xml");
        XMLConfig xmlc = new XMLConfig("localhost", true, "localhost", 900);
        MessageTrace.setToolkitLogServices(null); // traces go to standard out
        ByteArrayOutputStream traced = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush makes each trace line reach the buffer before System.out is restored.
        System.setOut(new PrintStream(traced, true));
        try {
            new XMLImporter().importXMLFromFile(cfg.toString(), xmlc, new Hashtable<>());
            new XMLImporter().importXMLFromFile(missing.toString(), xmlc, new Hashtable<>());
        } finally {
            System.setOut(out);
        }
        // Exactly four lines are expected: three for cfg.xml in this order, then one warning for
        // missing.xml, with the absolute temp paths included.
        assertEquals(List.of("XMLImporter.importXMLFromFile -- File " + cfg + " exists.",
                "XMLImporter.importXMLFromFile -- errors from import.",
                "No application server is running at localhost:900; " + cfg + " not imported.",
                "XMLImporter.importXMLFromFile -- WARNING: File " + missing + " not found."),
                traced.toString().lines().toList());
    }
}
