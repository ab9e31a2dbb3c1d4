/*
 * Runs two wizard descriptions through WizardRunner on one temp folder: the first backs up an old
 * install tree, and the second migrates its configuration into the files that replace it. It then
 * reads one tag value from the backup and checks that it is stored. Both runs share the backup
 * panel and the product setup written by the run helper, so the backup folder chosen in the first
 * run is the one the second run reads.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.wizard.WizardRunner;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Run by the runner: backup of an old install tree, migration of its configuration into the new one, old tag values kept. */
class UpgradeMigrationTest {

    /**
     * Loads a properties file; the stream is closed even if loading fails.
     */
    static Properties load(Path p) throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(p.toFile())) { props.load(in); }
        return props;
    }

    /**
     * Writes a description with the service provider, the backup panel and the given beans and
     * extra lines, runs it, and asserts exit code 0 before returning the runner for bean lookups.
     */
    static WizardRunner run(Path dir, String beans, String... lines) throws Exception {
        Path description = dir.resolve("upgrade.properties");
        Files.writeString(description, String.join("\n",
                "wizard.beans = serviceProvider, backupDirectoryPanel, " + beans,
                "serviceProvider.class = com.ibm.it.rome.slm.install.common.provider.ServiceProvider",
                // the backup folder is chosen on the panel while it does not exist yet
                "backupDirectoryPanel.class = com.ibm.it.rome.slm.install.wizardx.panels.upgrade.BackupDirectoryPanel",
                "backupDirectoryPanel.fields = @dir",
                "backupDirectoryPanel.dir.class = com.installshield.wizardx.panels.UserInputField",
                "backupDirectoryPanel.dir.name = backupDir",
                "backupDirectoryPanel.dir.value = " + dir.resolve("backup"),
                "backupDirectoryPanel.conditions = @chosen",
                "backupDirectoryPanel.chosen.class = com.ibm.rtpwid.ismp.wizard.conditions.FileExistsWizardCondition",
                "backupDirectoryPanel.chosen.fileName = backup",
                "backupDirectoryPanel.chosen.searchDirectories = " + dir,
                "backupDirectoryPanel.chosen.evaluate = 2",
                "product.beans = SLMRoot, cockpit",
                "SLMRoot.class = com.installshield.product.GenericSoftwareObject",
                "SLMRoot.installLocation = " + dir.resolve("tlm"),
                "cockpit.class = com.syrerio.cmismp.consumer.model.InstallCockpit",
                String.join("\n", lines), ""));
        WizardRunner runner = new WizardRunner(description.toFile(), new String[0]);
        assertEquals(0, runner.run(false));
        return runner;
    }

    @Test
    void backsUpAndMigratesTheAdminConfiguration(@TempDir Path dir) throws Exception {
        Path tlm = dir.resolve("tlm");
        Path conf = tlm.resolve("admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf");
        Path keystore = conf.resolveSibling("keystore");
        Files.createDirectories(conf);
        Files.createDirectories(keystore);
        // The old release 2.1 has customer ACME; only that value should survive the merge below.
        Files.writeString(conf.resolve("system.properties"), "tlmVersion=2.1\ncustomer=ACME\n");
        Files.writeString(conf.resolve("db.properties"), "dbName = OLDDB\n");
        Files.writeString(keystore.resolve("server.jks"), "key");
        // installedVersion is a JVM-wide property; here it matches the old tree's 2.1.
        System.setProperty("installedVersion", "2.1");

        // The first run copies the SLMRoot tree into dir/backup, keeping its relative paths, as
        // the next assert shows.
        run(dir, "backupAndCleanup", "backupAndCleanup.class = " + BackupDirCopyAction.class.getName(),
                "backupAndCleanup.backuppedProduct = SLMRoot");
        Path oldConf = dir.resolve("backup/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf");
        assertEquals("key", Files.readString(oldConf.resolveSibling("keystore/server.jks")));

        // the new release's files replace the old ones
        Files.writeString(conf.resolve("system.properties"), "tlmVersion=2.2\ncustomer=Default\nnewKey=1\n");
        // The keystore file is deleted so that its reappearance proves the migration copied it
        // from the backup.
        Files.delete(keystore.resolve("server.jks"));

        // The second run migrates the admin component, reads the old database name, then runs
        // InstallAction.
        WizardRunner runner = run(dir, "migrateAdmin, retrieveDbName, install",
                "migrateAdmin.class = com.ibm.it.rome.slm.install.wizardx.producers.ConfigurationMigratorProducer",
                "migrateAdmin.component = admin",
                "retrieveDbName.class = " + RetrieveTagValue.class.getName(),
                "retrieveDbName.neededTag = DB_NAME",
                "retrieveDbName.searchKeyword = dbName",
                "retrieveDbName.sourceFile = " + oldConf.resolve("db.properties"),
                "install.class = com.installshield.product.wizardbeans.InstallAction");

        Properties sys = load(conf.resolve("system.properties"));
        // The merge keeps the new tlmVersion 2.2, brings back the old customer ACME over Default,
        // and keeps the new-only newKey.
        assertEquals("2.2", sys.getProperty("tlmVersion"));
        assertEquals("ACME", sys.getProperty("customer"));
        assertEquals("1", sys.getProperty("newKey"));
        assertTrue(Files.exists(keystore.resolve("server.jks")));
        // From the backed-up line "dbName = OLDDB", the keyword dbName gives the tag value OLDDB.
        assertEquals("OLDDB", ((RetrieveTagValue) runner.getWizard().getWizardTree().findWizardBean("retrieveDbName")).getTagValue());
        // The value is stored under DB_NAME in admin/master.tag.
        assertEquals("OLDDB", load(tlm.resolve("admin/master.tag")).getProperty("DB_NAME"));
    }
}
