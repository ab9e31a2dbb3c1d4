package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.websphere.xmlconfig.XMLConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The app-server config import against the admin client stand-in, where no server runs. */
class AppServerAdminJobTest {

    @Test
    void reportsThatNoServerRuns(@TempDir Path dir) throws Exception {
        Path cfg = Files.writeString(dir.resolve("cfg.xml"), "<websphere-sa-config/>");
        XMLConfig xmlc = new XMLConfig("localhost", true, "localhost", 900);
        new XMLImporter().importXMLFromFile(cfg.toString(), xmlc, new Hashtable<>());
        assertFalse(xmlc.getErrors().isEmpty());
        new XMLImporter().importXMLFromFile(dir.resolve("missing.xml").toString(), xmlc, new Hashtable<>());
    }
}
