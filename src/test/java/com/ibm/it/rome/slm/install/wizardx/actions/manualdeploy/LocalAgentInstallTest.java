/*
 * Runs RunAgentInstaller and SlmCommandExec through the Installer harness against small shell
 * scripts, then checks the files the scripts wrote and the messages pushed to the singleton
 * InstallLog. The same exec bean is run again with a failing command to see its failure message. A
 * second test makes the command write a large output, to show the run completes.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Local agent install: the installer runs, its slmrc is read (30 = restart needed); a failing command is logged. */
class LocalAgentInstallTest {

    @Test
    void runsInstallerAndCommands(@TempDir Path dir) throws Exception {
        Path installer = Files.writeString(dir.resolve("installagent.sh"),
                "#!/bin/sh\ncd \"$(dirname \"$0\")\"\necho \"$1\" > args.txt\necho 30 > slmrc\n");
        installer.toFile().setExecutable(true);
        Path script = Files.writeString(dir.resolve("config.sh"), "echo configured > \"$1\"\n");
        Installer inst = new Installer();
        inst.run(inst.bean("serviceProvider", new ServiceProvider()));
        // InstallLog is a singleton shared by all tests, so its error flag and message stack are
        // reset before counting messages.
        InstallLog.getInstance().setError(false);
        InstallLog.getInstance().getStack().clear();
        RunAgentInstaller run = inst.bean("runAgentInstaller", new RunAgentInstaller());
        run.setCommand(installer.toString());
        run.setArguments(new String[] {"-silent"});
        // Used when slmrc reports 30: the message for this key is the one containing "restart the
        // system".
        run.setOnWarningMessageKey("installedRestartNeeded");
        SlmCommandExec exec = inst.bean("configureAgent", new SlmCommandExec());
        exec.setCommand(script.toString());
        exec.setArguments(new String[] {dir.resolve("agent.cfg").toString()});
        inst.run(run, exec);

        assertEquals("-silent", Files.readString(dir.resolve("args.txt")).trim());
        assertEquals("configured", Files.readString(dir.resolve("agent.cfg")).trim());
        // Only the installer's restart warning is on the stack; the successful config script added
        // nothing.
        assertEquals(1, InstallLog.getInstance().getStack().size());
        assertTrue(((String) InstallLog.getInstance().getStack().get(0)).contains("restart the system"));

        // The command now exits with 3, so the exec bean pushes the message for its fail summary
        // key as the second entry.
        exec.setCommand(Files.writeString(dir.resolve("fail.sh"), "exit 3\n").toString());
        exec.setOnFailSummaryMessageKey("unexpectedException");
        inst.run(exec);
        assertEquals("An unexpected error occurred.", InstallLog.getInstance().getStack().get(1));
        // Clears the error flag so that the failure here does not carry over to other tests
        // through the singleton.
        InstallLog.getInstance().setError(false);
    }

    @Test
    @Timeout(30)
    void aCommandWritingMoreThanAPipeHoldsEnds(@TempDir Path dir) throws Exception {
        Installer inst = new Installer();
        inst.run(inst.bean("serviceProvider", new ServiceProvider()));
        InstallLog.getInstance().setError(false);
        SlmCommandExec exec = inst.bean("configureAgent", new SlmCommandExec());
        exec.setCommand(Files.writeString(dir.resolve("config.sh"), "head -c 200000 /dev/zero\necho configured > \"$1\"\n").toString());
        exec.setArguments(new String[] {dir.resolve("agent.cfg").toString()});
        inst.run(exec);

        assertEquals("configured", Files.readString(dir.resolve("agent.cfg")).trim());
        // The run is expected to end with no error recorded in the shared log.
        assertFalse(InstallLog.getInstance().isError());
    }
}
