package com.ibm.wizard.platform.linuxppc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RpmRegistrationRunTest {

    // the runner installs the product; the product service registers its components in a scratch
    // RPM database (rpmbuild, rpm -i) and removes them at uninstall (rpm -e); as root, as the code asks,
    // and on a POWER processor (os.arch ppc64), which the pack asks for
    @Test
    void registersTheComponentsInTheRpmDatabase(@TempDir Path home) throws Exception {
        assumeTrue(run(home, "id", "-u").equals("0") && new File("/usr/bin/rpmbuild").exists(), "needs root and rpm");
        Files.writeString(home.resolve(".rpmmacros"), "%_dbpath " + home.resolve("rpmdb") + "\n%_topdir " + home.resolve("build") + "\n");
        String description = new File(getClass().getResource("rpmregister.properties").toURI()).getPath();
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        String cp = System.getProperty("java.class.path");

        run(home, java, "-Dos.arch=ppc64", "-cp", cp, "com.installshield.wizard.WizardRunner", description);
        assertEquals("pe_agent-2.3-1", run(home, "rpm", "-q", "--qf", "%{NAME}-%{VERSION}-%{RELEASE}", "pe_agent"));
        run(home, java, "-Dos.arch=ppc64", "-cp", cp, "com.installshield.wizard.WizardRunner", description, "-uninstall");
        assertNotEquals("pe_agent-2.3-1", run(home, "rpm", "-q", "--qf", "%{NAME}-%{VERSION}-%{RELEASE}", "pe_agent"));
    }

    private static String run(Path home, String... command) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD);
        pb.environment().put("HOME", home.toString());
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }
}
