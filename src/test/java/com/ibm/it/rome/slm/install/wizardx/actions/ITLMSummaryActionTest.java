package com.ibm.it.rome.slm.install.wizardx.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server install's description run by the runner (in its own JVM: the summary ends it), its check
 * command exiting 1: the install cockpit runs the queued steps, the step after the failed one is not run, and
 * the summary and the message log say so.
 */
class ITLMSummaryActionTest {

    @Test
    void summaryListsEachStepWithTheFailedOneAndTheOneNotRun(@TempDir Path dir) throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.io.tmpdir=" + dir, "-Ditlm.install.logDir=" + dir, "-Dtlm.checkCommand=false",
                "-cp", System.getProperty("java.class.path"), "com.installshield.wizard.WizardRunner",
                "examples/installer/tlm-server.properties").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), out);

        Path tlm = dir.resolve("tlm-example");
        String log = Files.readString(tlm.resolve("logs/summary.log"));
        assertTrue(log.contains("License Metering Servers was installed with errors."), log);
        assertTrue(log.contains("Set a property in a configuration file - Installation succeeded\nset adminHost in "), log);
        assertTrue(log.contains("Run the check command - --->>> Installation failed <<<---\nfalse\n<<<return code 8>>>"), log);
        assertTrue(log.contains("Copy files - --->>> Installation failed <<<---\ncopyConf\n<<<not run: a previous step failed>>>"), log);
        assertTrue(Files.readString(tlm.resolve("conf/system.properties")).contains("adminHost="));
        assertFalse(Files.exists(tlm.resolve("admin/conf/system.properties")));
        assertTrue(Files.readString(dir.resolve("itlm_install_msg.log")).contains("License Metering Servers was installed with errors."));
    }
}
