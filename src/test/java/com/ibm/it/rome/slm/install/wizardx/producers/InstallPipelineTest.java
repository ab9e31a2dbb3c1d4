/*
 * Drives one installer run end to end in a temporary install root, then reads back the files the
 * steps leave behind. Each producer is registered as a named bean, queued through Installer.run
 * and then executed. The producers' $P(SLMRoot.installLocation) paths resolve to the root's
 * install location, and one system.properties file passes from step to step, so queue order
 * decides the result. ConsumerStore is static state that records the order in which the steps ran.
 * A last block runs the Encript product action on its own and checks the password file it writes.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.product.Encript;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductActionSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 7: the producers queue their consumables in order, then each product action runs. */
class InstallPipelineTest {

    @Test
    void queuedStepsRunInOrder(@TempDir Path dir) throws Exception {
        // The store is static, so without clearing it the run order could still hold ids from an
        // earlier run in the same JVM, and the list comparison below would fail.
        ConsumerStore.clear();
        Installer inst = new Installer();
        ((GenericSoftwareObject) inst.products.getRoot()).setInstallLocation(dir.toString());
        Files.createDirectories(dir.resolve("admin/conf"));
        // The tag file names the files to resolve and the values to put in, so with DB_NAME=TLMA
        // the token @DB_NAME@ in db.properties becomes dbName=TLMA.
        Files.writeString(dir.resolve("admin/master.tag"), "tag.files=conf/db.properties\nDB_NAME=TLMA\n");
        Files.writeString(dir.resolve("admin/conf/db.properties"), "dbName=@DB_NAME@\n");

        CreateFileProducer create = inst.bean("createConf", new CreateFileProducer());
        create.setPropertiesFile("$P(SLMRoot.installLocation)/conf/system.properties");
        SetPropertyProducer set = inst.bean("setVersion", new SetPropertyProducer());
        set.setPropertiesFile("$P(SLMRoot.installLocation)/conf/system.properties");
        set.setKey("tlmVersion");
        set.setValue("2.2");
        // Copy must come after set, which writes into the file that create made; otherwise the
        // admin copy would lack tlmVersion=2.2.
        CopyFileProducer copy = inst.bean("copyConf", new CopyFileProducer());
        copy.setSource("$P(SLMRoot.installLocation)/conf/system.properties");
        copy.setTarget("$P(SLMRoot.installLocation)/admin/conf/system.properties");
        StartTagResolverProducer tags = inst.bean("tagAdmin", new StartTagResolverProducer());
        tags.setComponent("admin");
        Files.writeString(dir.resolve("patched_packages.properties"), "linux.package=agent_linux_01.spb\n");
        AgentConfFileUpdateProducer agentConf = inst.bean("agentConf", new AgentConfFileUpdateProducer());
        agentConf.setXmlFileLocation("$P(SLMRoot.installLocation)/admin/conf");
        agentConf.setConfFileName("$P(SLMRoot.installLocation)/patched_packages.properties");
        ExecWizardActionShadow exec = inst.bean("runCommand", new ExecWizardActionShadow());
        exec.setCommand("/bin/sh");
        exec.setArguments(new String[] {"-c", "echo done > " + dir.resolve("done.txt")});
        // The service provider goes first, then the producers in the order given, and the run list
        // records that order under their bean ids.
        inst.run(inst.bean("serviceProvider", new ServiceProvider()), create, set, copy, tags, agentConf, exec);

        assertEquals(List.of("createConf", "setVersion", "copyConf", "tagAdmin", "agentConf", "runCommand"), ConsumerStore.getRunOrder());
        assertEquals(0, ConsumerStore.consume(inst.services));
        assertEquals("tlmVersion=2.2", Files.readString(dir.resolve("admin/conf/system.properties")).trim());
        assertEquals("dbName=TLMA", Files.readString(dir.resolve("admin/conf/db.properties")).trim());
        assertEquals("done", Files.readString(dir.resolve("done.txt")).trim());
        assertTrue(Files.readString(dir.resolve("admin/conf/agent_install.properties")).contains("linux.package=agent_linux_01.spb"));

        Encript encript = inst.product("encript", new Encript());
        encript.setPath(dir.toString());
        encript.setName("tlmsrv");
        encript.setPassword("s3cret");
        encript.install(new ProductActionSupport());
        Properties pw = new Properties();
        pw.load(new FileInputStream(dir.resolve("passwd.properties").toFile()));
        assertTrue(!pw.getProperty("tlmsrv").contains("s3cret"));
        assertEquals("s3cret", EncryptionAlgorithm.decrypt(pw.getProperty("tlmsrv"), "TLMEncode"));
    }
}
