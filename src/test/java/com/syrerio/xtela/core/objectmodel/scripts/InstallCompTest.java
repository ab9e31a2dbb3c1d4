/*
 * Provides install(), which the other object-model tests call to build the schema once per JVM. It
 * copies src/main/resources/dbinstall.properties, overrides DBURL with the dbconfig bundle's URL
 * and BASEDIR with a new temporary directory, and writes the result to a file. It then runs
 * InstallComp.main on that file. The cached path is set only after main returns, so a failed
 * install is retried on the next call.
 */
package com.syrerio.xtela.core.objectmodel.scripts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** The schema runner, run by its main on the database of the dbconfig bundle. */
public class InstallCompTest {

    /**
     * Path of the written install file; null until an install has completed.
     */
    private static Path installed = null;

    /** Installs the schema once for the tests of the object model; gives the install bundle's file */
    public static synchronized Path install() throws Exception {
        // synchronized plus this check makes a second caller reuse the first install instead of
        // running the schema again.
        if (installed != null) return installed;
        Path dir = Files.createTempDirectory("coreinstall");
        ResourceBundle db = ResourceBundle.getBundle("dbconfig");
        Properties p = new Properties();
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        try (FileInputStream in = new FileInputStream("src/main/resources/dbinstall.properties")) {
            p.load(in);
        }
        p.setProperty("DBURL", db.getString("dburl"));
        p.setProperty("BASEDIR", dir.toString());
        Path file = dir.resolve("install.properties");
        try (FileOutputStream out = new FileOutputStream(file.toFile())) {
            p.store(out, null);
        }
        InstallComp.main(new String[] { file.toString() });
        installed = file;
        return file;
    }

    @Test
    void installsTheCoreSchemaAndTheLocalManagementServer() throws Exception {
        install();
        MgmtServer local = MgmtServer.getLocalMgmtServer();
        assertEquals("localdomain", local.getAdmindomain_name());
        // The local server's URL and domain come from the install properties, and the lookup by
        // domain must find the same server.
        assertEquals("127.0.0.1:8080/servlet", local.getMgmtsrv_url());
        assertEquals(local.getMgmtsrvID(), MgmtServer.getMgmtServer("localdomain").getMgmtsrvID());
        assertEquals("DB2", DBConnectionPool.getDBInterp());
    }
}
