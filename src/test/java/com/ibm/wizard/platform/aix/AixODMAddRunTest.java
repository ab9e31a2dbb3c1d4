/*
 * Runs the wizard in a separate JVM that reports os.name AIX, on a description whose ODM add
 * action should call odmadd. The bin/odmadd script next to the description is made executable and
 * put first on PATH, and the log it writes must hold the ODMDIR line and then the exact text of
 * odm/pe.add.
 */
package com.ibm.wizard.platform.aix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class AixODMAddRunTest {

    // at install, the ODM add action restores its stanza file and runs odmadd on it with ODMDIR set
    @Test
    void addsTheStanzasToTheObjectRepository() throws Exception {
        File dir = new File(getClass().getResource("odmadd.properties").toURI()).getParentFile();
        File odmadd = new File(dir, "bin/odmadd");
        odmadd.setExecutable(true);
        File log = new File(dir, "bin/odmadd.log");
        // The old log is deleted first so the comparison sees only this run's output.
        log.delete();
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dos.name=AIX",
            "-cp", System.getProperty("java.class.path"), "com.installshield.wizard.WizardRunner", new File(dir, "odmadd.properties").getPath());
        pb.environment().put("PATH", odmadd.getParent() + File.pathSeparator + System.getenv("PATH"));
        assertEquals(0, pb.inheritIO().start().waitFor());
        assertEquals("ODMDIR=/usr/lib/objrepos\n" + Files.readString(new File(dir, "odm/pe.add").toPath()), Files.readString(log.toPath()));
    }
}
