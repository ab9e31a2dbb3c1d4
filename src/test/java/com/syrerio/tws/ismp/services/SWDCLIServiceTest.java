/*
 * Builds an `Installer`, registers the command-line service classes, and points the services at a
 * temp folder holding swd_env.sh. It runs commands while System.out is redirected into a buffer
 * that stands in for the log. The first test checks that commands see the script's environment and
 * that the script's own echo is absent from the output. It also checks masking of password values,
 * that a failing single command throws, and that the plain run service works in the same folder.
 * The second test checks that several password spellings and the text fed to stdin never reach the
 * log.
 */
package com.syrerio.tws.ismp.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.syrerio.cmismp.services.WCmdFailedException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The command-line services run command lists in their folder; passwords never reach the log. */
class SWDCLIServiceTest {

    @Test
    void runsAfterTheEnvironmentScriptAndMasksPasswords(@TempDir Path dir) throws Exception {
        // The script exports a variable and prints a line; the expected output shows the variable
        // set and the printed line left out.
        Files.writeString(dir.resolve("swd_env.sh"), "SWD_HOME=/opt/swd; export SWD_HOME\necho env loaded\n");
        Installer inst = new Installer();
        inst.services.setServiceClass(SWDCLIService.NAME, SWDCLIService.class.getName());
        inst.services.setServiceClass(RunCommandService.NAME, RunCommandService.class.getName());
        SWDCLIService swd = (SWDCLIService) inst.services.getService(SWDCLIService.NAME);
        swd.registerCliDirectory(dir.toFile());

        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush ensures everything written is in the buffer by the time it is read.
        System.setOut(new PrintStream(log, true));
        StringBuffer out = new StringBuffer();
        try {
            // The list form ending in "exit 7" returns normally here, while the single command
            // "exit 3" below throws.
            swd.runCommand(List.of("echo home=$SWD_HOME", "echo user=tws pwd=\"top\"", "exit 7"), out, new StringBuffer());
        } finally {
            System.setOut(console);
        }
        assertEquals("home=/opt/swd\nuser=tws pwd=top", out.toString().trim());
        // The quoted value is replaced by four stars, with the quotes kept.
        assertTrue(log.toString().contains("pwd=\"****\""), log.toString());
        assertTrue(!log.toString().contains("top"), log.toString());
        // `cleanPasswords` masks the key and value together, unlike the quoted form in the log,
        // where only the value is masked.
        assertEquals("user=tws *************", SWDCLIService.cleanPasswords("user=tws Password=top"));
        assertThrows(WCmdFailedException.class, () -> swd.runCommand("exit 3", new StringBuffer(), new StringBuffer()));

        RunCommandService run = (RunCommandService) inst.services.getService(RunCommandService.NAME);
        run.registerDirectory(dir.toFile());
        StringBuffer ls = new StringBuffer();
        run.runCommand(List.of("ls"), ls, new StringBuffer());
        // The folder holds only the script, so exact `ls` output shows the command ran in the
        // registered folder.
        assertEquals("swd_env.sh", ls.toString().trim());
    }

    @Test
    void everyPasswordAndTheStdinStayOutOfTheLog(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("swd_env.sh"), "echo env loaded\n");
        Installer inst = new Installer();
        inst.services.setServiceClass(SWDCLIService.NAME, SWDCLIService.class.getName());
        SWDCLIService swd = (SWDCLIService) inst.services.getService(SWDCLIService.NAME);
        swd.registerCliDirectory(dir.toFile());

        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        StringBuffer out = new StringBuffer();
        try {
            // The fourth argument is sent to the commands' stdin, and `cat` copies it into the
            // output.
            swd.runCommand(List.of("echo user=tws password=s3c3 pwd=\"s3c1\" PWD=s3c2", "cat"), out, new StringBuffer(), "s3c4\n");
        } finally {
            System.setOut(console);
        }
        assertEquals("user=tws password=s3c3 pwd=s3c1 PWD=s3c2\ns3c4", out.toString().trim());
        // No value starting with "s3c" appears in the log, neither the three password spellings
        // nor the stdin text.
        assertTrue(!log.toString().contains("s3c"), log.toString());
    }
}
