/*
 * Runs the wizard runner in a child JVM on the db2check.properties description kept beside this
 * class, with a scripted rpm first on PATH, and checks the detection report the child prints.
 */
package com.ibm.db2pm.installer.wizard.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class DB2DetectionRunTest {

    // the runner runs the agent's check; the rpm query (a package list) finds one DB2 V8 copy, which is kept
    @Test
    void findsTheInstalledDB2() throws Exception {
        // The fixture folder is found from the resource URL, so db2check.properties and bin/rpm
        // must sit in this package's resource folder.
        File dir = new File(getClass().getResource("db2check.properties").toURI()).getParentFile();
        File rpm = new File(dir, "bin/rpm");
        rpm.setExecutable(true);
        // os.arch is set to ppc64 only in the child JVM, whatever the host architecture is.
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Dos.arch=ppc64", "-cp", System.getProperty("java.class.path"),
            "com.installshield.wizard.WizardRunner", new File(dir, "db2check.properties").getPath());
        // Prepending the fixture bin folder makes the child find this rpm before any other on
        // PATH.
        pb.environment().put("PATH", rpm.getParent() + File.pathSeparator + System.getenv("PATH"));
        // With stderr merged into stdout, one full read before waitFor takes all output, and the
        // assert messages show it.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        assertTrue(out.contains("DB2 V8 edition elic (used)\n  IBM_db2elic81 8.1.0.64 at " + rpm.getParent()), out);
    }
}
