package com.ibm.wizard.platform.aix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import org.junit.jupiter.api.Test;

class AixInstallpImageRunTest {

    // at install the images and .toc are restored from the archive and installp is run on them;
    // installp is not on this machine, so the action ends in its "installp failed" error
    @Test
    void restoresTheImagesAndRunsInstallp() throws Exception {
        File description = new File(getClass().getResource("installp.properties").toURI());
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dos.name=AIX",
            "-cp", System.getProperty("java.class.path"), "com.installshield.wizard.WizardRunner", description.getPath());
        Process p = pb.redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        assertTrue(out.contains("Failed to install.  Installp rc = -1.") && !out.contains("Failed to extract"), out);
    }
}
