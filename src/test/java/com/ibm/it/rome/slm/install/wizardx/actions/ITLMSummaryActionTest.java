/*
 * Boots the installer by running ServiceProvider and then BeanProvider, with a working-folder bean
 * and the summary bean registered. It checks the steps message, then records an error in the
 * InstallLog singleton and a failed step in the InstallStatusStore singleton. The summary runs
 * last, so it sees both records, and writes summary.log and itlm_install_msg.log into the
 * configured log folder. The InstallLog error flag is reset afterwards because the singleton
 * outlives this test.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.InstallStepsProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.util.InstallStatusStore;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 1: bootstrap (ServiceProvider first, BeanProvider), the steps list, the install log and the summary. */
class ITLMSummaryActionTest {

    /** The bean that names the working folder ($W(createWorkingDir.directory)). */
    public static class WorkingDir extends WizardAction {
        /**
         * Exposed as the "directory" property that the summary reaches through
         * $W(createWorkingDir.directory); the bean must be registered under that name.
         */
        private String directory;
        public String getDirectory() { return directory; }
        public void setDirectory(String d) { directory = d; }
    }

    @Test
    void writesSummaryWithTheFailedStepsAndLoggedErrors(@TempDir Path dir) throws Exception {
        // The log files checked at the end are read from this folder.
        System.setProperty("itlm.install.logDir", dir.toString());
        Installer inst = new Installer();
        ServiceProvider services = inst.bean("serviceProvider", new ServiceProvider());
        BeanProvider beans = inst.bean("beanProvider", new BeanProvider());
        inst.bean("createWorkingDir", new WorkingDir()).setDirectory(dir.toString());
        ITLMSummaryAction summary = inst.bean("summary", new ITLMSummaryAction());
        // Only the providers run here; the summary runs later, once the failures have been
        // recorded.
        inst.run(services, beans);

        String steps = InstallStepsProvider.getInstance().getStepsMessage(summary);
        assertTrue(steps.startsWith("The installation will perform the following steps:<br>"), steps);

        // The message key and its argument "host1" are expanded to the full sentence and pushed on
        // the log stack.
        InstallLog.getInstance().logMessage(Level.ERROR, this, "deploy", "agtDeploy.msgFailed", "host1");
        assertTrue(InstallLog.getInstance().getStack().contains("The agent deployment on host1 failed."));
        // The step name is what appears in the summary line, followed by the failure marker
        // checked below.
        InstallStatusStore.getInstallInstance().addInstallFailure("Copy the product files", "exit value 8", "cp");
        inst.run(summary);
        // Clears the error flag on the shared log so other tests do not start in an error state.
        InstallLog.getInstance().setError(false);

        String log = Files.readString(dir.resolve("summary.log"));
        assertTrue(log.contains("License Metering Servers was installed with errors."), log);
        assertTrue(log.contains("Copy the product files - --->>> Installation failed <<<---"), log);
        assertTrue(Files.readString(dir.resolve("itlm_install_msg.log")).contains("The agent deployment on host1 failed."));
    }
}
