/*
 * Runs a wizard description through WizardRunner inside this JVM, with os.name set to OS/400 and
 * as400.root pointing at a temporary directory that holds system.properties. The commands issued
 * by the midrange beans and services land in commands.log there and are checked: library creation,
 * a PTF apply, product registration through PCML, and a message to the history log.
 */
package com.ibm.wizard.platform.as400;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.wizard.WizardRunner;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The midrange installer beans and platform services, run by the engine's runner on the stand-in system. */
class MidrangeInstallerJobTest {

    @Test
    void runsCommandsUnderConditionsAndRegistersTheProduct(@TempDir Path ifs) throws Exception {
        Files.createDirectories(ifs);
        Files.copy(Path.of("src/test/resources/as400/system.properties"), ifs.resolve("system.properties"));
        System.setProperty("as400.root", ifs.toString());
        String osName = System.getProperty("os.name");
        // os.name is JVM-wide, so it is changed only around the run and restored in finally.
        System.setProperty("os.name", "OS/400");
        try {
            // run(false) returns 0 when the whole description completes.
            assertEquals(0, new WizardRunner(new File("src/test/resources/wizard/midrange.properties"), new String[0]).run(false));
        } finally {
            System.setProperty("os.name", osName);
        }
        List<String> calls = Files.readAllLines(ifs.resolve("commands.log"));
        assertTrue(calls.contains("CMD CRTLIB LIB(DEMO) TEXT('Demo product library')"), calls.toString());
        assertTrue(calls.contains("CMD APYPTF LICPGM(5722SS1) SELECT(SI12345)"));
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("PCML com.ibm.wizard.platform.as400.qszupdra")));
        assertTrue(calls.contains("MSG /QSYS.LIB/QHST.MSGQ Install of product Demo Product complete."));
    }
}
