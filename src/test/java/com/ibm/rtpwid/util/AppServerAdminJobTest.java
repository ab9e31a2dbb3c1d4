package com.ibm.rtpwid.util;

import com.ibm.websphere.xmlconfig.XMLConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The app-server config import against the admin client stand-in: a file is imported, a missing one only warned of. */
class AppServerAdminJobTest {

    @Test
    void importsAFileAndPassesOverAMissingOne(@TempDir Path dir) throws Exception {
        Path cfg = Files.writeString(dir.resolve("cfg.xml"), "<websphere-sa-config/>");
        XMLConfig xmlc = new XMLConfig("localhost", true, "localhost", 900);
        new XMLImporter().importXMLFromFile(cfg.toString(), xmlc, new Hashtable<>());
        new XMLImporter().importXMLFromFile(dir.resolve("missing.xml").toString(), xmlc, new Hashtable<>());
    }
}
