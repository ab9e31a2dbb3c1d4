/*
 * Drives the midrange installer in-process through WizardRunner, with as400.root pointed at a
 * temporary directory that serves as the system's root. It then reads commands.log there to see
 * which commands, program calls and messages the beans issued. A second test writes and updates a
 * text file through the file service over a coordinator connection. Both tests change JVM-wide
 * state, and each puts it back or disconnects in a finally block.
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
        System.setProperty("os.name", "OS/400");
        try {
            // A return of zero is expected, and os.name is OS/400 only for the length of the run.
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

    // the platform file service from a workstation: text lines written to the remote system and updated there
    @Test
    void writesAndUpdatesTextLinesOnTheRemoteSystem(@TempDir Path ifs) throws Exception {
        System.setProperty("as400.root", ifs.toString());
        // disconnect is static, so calling it first drops any connection an earlier test left
        // behind.
        as400ObjectCoordinator.disconnect();
        try {
            new as400ObjectCoordinator(new String[] { "SYS1", "QSECOFR", "secret" });
            IBMAS400FileServiceImpl files = new IBMAS400FileServiceImpl();
            files.createAsciiFile("/home/demo/app.cfg", new String[] { "a=1", "b=2" });
            // An update from index 1 replaces b=2 with b=3 and appends c=4 while keeping a=1; the
            // assertion shows each line ends in CRLF.
            files.updateAsciiFile("/home/demo/app.cfg", new String[] { "b=3", "c=4" }, 1);
            assertEquals("a=1\r\nb=3\r\nc=4\r\n", Files.readString(ifs.resolve("home/demo/app.cfg")));
        } finally {
            as400ObjectCoordinator.disconnect();
        }
    }
}
