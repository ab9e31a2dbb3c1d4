/*
 * Builds a fake application server folder and a fake database folder, points the probes at them
 * and runs both beans after the service provider. The server probe reads its version from a
 * version file, and the database probe runs a scripted db2level and reads a services file for the
 * port and instance user.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Probe of an application server folder and of a database folder. */
class PrerequisiteProbeTest {

    @Test
    void findsSupportedServerAndDatabase(@TempDir Path dir) throws Exception {
        Path as = dir.resolve("AppServer");
        Files.createDirectories(as.resolve("lib"));
        Files.createDirectories(as.resolve("properties/version"));
        // An empty wasproduct.jar is enough for this probe; only the file's presence is set up.
        Files.write(as.resolve("lib/wasproduct.jar"), new byte[0]);
        Files.writeString(as.resolve("properties/version/BASE.product"), "<product>\n  <version>6.0.2.19</version>\n</product>\n");
        Path db = dir.resolve("sqllib");
        Files.createDirectories(db.resolve("bin"));
        Path level = Files.writeString(db.resolve("bin/db2level"),
                "#!/bin/sh\necho 'Informational tokens are \"DB2 v9.1.0.2\", \"s070210\", and Fix Pack \"2\".'\n");
        level.toFile().setExecutable(true);
        // From the line db2c_db2inst1 50000/tcp the probe takes port 50000 and user db2inst1; the
        // ssh line is skipped.
        Path services = Files.writeString(dir.resolve("services"), "ssh 22/tcp\ndb2c_db2inst1 50000/tcp # DB2 instance\n");
        // services.file points the database probe at this file instead of the system one.
        System.setProperty("services.file", services.toString());

        Installer inst = new Installer();
        ApplicationServerInfo asInfo = inst.bean("websphere", new ApplicationServerInfo());
        asInfo.setSearchPath(as.toString());
        DatabaseInfo dbInfo = inst.bean("db2", new DatabaseInfo());
        dbInfo.setSearchPath(db.toString());
        inst.run(inst.bean("serviceProvider", new ServiceProvider()), asInfo, dbInfo);

        assertEquals("6.0.2.19", asInfo.getVersion());
        assertEquals("6", asInfo.getMajorVersion());
        assertEquals(as.toString(), asInfo.getInstallLocation());
        assertEquals("9.1.0.2", dbInfo.getVersion());
        assertEquals("50000", dbInfo.getPort());
        assertEquals("db2inst1", dbInfo.getUser());
        // The database version is also published JVM-wide as db2.version.
        assertEquals("9.1.0.2", System.getProperty("db2.version"));
    }
}
