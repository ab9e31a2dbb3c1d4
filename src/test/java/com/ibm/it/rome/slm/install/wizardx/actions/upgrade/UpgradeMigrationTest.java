/*
 * Lays out an old install tree with an admin configuration folder and a sibling keystore, then
 * backs it up with BackupDirCopyAction into the folder chosen on the backup panel bean. It
 * overwrites the configuration as a new release would, then runs ConfigurationMigratorProducer for
 * the admin component and RetrieveTagValue. After ConsumerStore is drained, it checks the merged
 * values, the restored keystore and the recovered database name. The backup must run before the
 * files are replaced, because migration and tag lookup both read from the backup.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.producers.ConfigurationMigratorProducer;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 8: backup of an old install tree, migration of its configuration into the new one, old tag values kept. */
class UpgradeMigrationTest {

    /** The backup folder chosen on the backup panel ($W(backupDirectoryPanel.backupDir)). */
    public static class BackupChoice extends WizardAction {
        /**
         * The field has no setter; the test assigns it directly on registration.
         */
        private String backupDir;
        public String getBackupDir() { return backupDir; }
    }

    /**
     * Reads a properties file from disk into a fresh Properties object.
     */
    static Properties load(Path p) throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(p.toFile())) { props.load(in); }
        return props;
    }

    @Test
    void backsUpAndMigratesTheAdminConfiguration(@TempDir Path dir) throws Exception {
        Path tlm = dir.resolve("tlm");
        Path conf = tlm.resolve("admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf");
        // The keystore folder sits next to conf, under WEB-INF.
        Path keystore = conf.resolveSibling("keystore");
        Files.createDirectories(conf);
        Files.createDirectories(keystore);
        Files.writeString(conf.resolve("system.properties"), "tlmVersion=2.1\ncustomer=ACME\n");
        Files.writeString(conf.resolve("db.properties"), "dbName = OLDDB\n");
        Files.writeString(keystore.resolve("server.jks"), "key");
        // Set to the old release's version, matching the tlmVersion in the old system.properties.
        System.setProperty("installedVersion", "2.1");
        // The static store is cleared so consume later drains only this test's work.
        ConsumerStore.clear();

        Installer inst = new Installer();
        ((GenericSoftwareObject) inst.products.getRoot()).setInstallLocation(tlm.toString());
        inst.bean("backupDirectoryPanel", new BackupChoice()).backupDir = dir.resolve("backup").toString();
        BackupDirCopyAction backup = inst.bean("backupAndCleanup", new BackupDirCopyAction());
        // Names the product whose install location, the tlm folder set above, is backed up.
        backup.setBackuppedProduct("SLMRoot");
        inst.run(inst.bean("serviceProvider", new ServiceProvider()), backup);
        // The backup reproduces the tree below the install location under the chosen backup
        // folder.
        Path oldConf = dir.resolve("backup/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf");
        assertEquals("key", Files.readString(oldConf.resolveSibling("keystore/server.jks")));

        // the new release's files replace the old ones
        Files.writeString(conf.resolve("system.properties"), "tlmVersion=2.2\ncustomer=Default\nnewKey=1\n");
        // Removing the keystore file shows that migration brings it back.
        Files.delete(keystore.resolve("server.jks"));

        ConfigurationMigratorProducer migrate = inst.bean("migrateAdmin", new ConfigurationMigratorProducer());
        migrate.setComponent("admin");
        RetrieveTagValue tag = inst.bean("retrieveDbName", new RetrieveTagValue());
        tag.setNeededTag("DB_NAME");
        tag.setSearchKeyword("dbName");
        // The database name is looked up in the backed-up copy of db.properties, not the live
        // tree.
        tag.setSourceFile(oldConf.resolve("db.properties").toString());
        inst.run(migrate, tag);
        // Applies the queued migration work; a result of 0 is expected.
        assertEquals(0, ConsumerStore.consume(inst.services));

        Properties sys = load(conf.resolve("system.properties"));
        // Version and new keys come from the new file, while the customer value comes from the old
        // one.
        assertEquals("2.2", sys.getProperty("tlmVersion"));
        assertEquals("ACME", sys.getProperty("customer"));
        assertEquals("1", sys.getProperty("newKey"));
        // The keystore deleted above is present again after migration.
        assertTrue(Files.exists(keystore.resolve("server.jks")));
        assertEquals("OLDDB", tag.getTagValue());
        // The found value is also stored under the DB_NAME tag in tlm/admin/master.tag.
        assertEquals("OLDDB", load(tlm.resolve("admin/master.tag")).getProperty("DB_NAME"));
    }
}
