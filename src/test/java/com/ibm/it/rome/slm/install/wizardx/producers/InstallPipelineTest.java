/*
 * Runs whole installs from property-file wizard descriptions in a temporary folder and checks the
 * files they leave. The wizard beans queue producer steps as the runner walks them. The install
 * bean hands the queue to the install cockpit product bean, which runs the steps in queue order,
 * so each step sees the files the earlier ones wrote. Every $P(SLMRoot.installLocation) in a
 * description resolves to the temp folder through the product bean SLMRoot.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.installshield.wizard.WizardRunner;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The producers queue their steps while the wizard runs; at the install step the install cockpit runs them in order. */
class InstallPipelineTest {

    @Test
    void queuedStepsRunInOrder(@TempDir Path dir) throws Exception {
        // The admin component's tag file lists conf/db.properties as a file to resolve and defines
        // DB_NAME, so the tag step is expected to turn dbName=@DB_NAME@ into dbName=TLMA.
        Files.createDirectories(dir.resolve("admin/conf"));
        Files.writeString(dir.resolve("admin/master.tag"), "tag.files=conf/db.properties\nDB_NAME=TLMA\n");
        Files.writeString(dir.resolve("admin/conf/db.properties"), "dbName=@DB_NAME@\n");
        Files.writeString(dir.resolve("patched_packages.properties"), "linux.package=agent_linux_01.spb\n");
        Path description = dir.resolve("pipeline.properties");
        // Order matters here: the copy comes after the property is set, so the admin copy of
        // system.properties holds tlmVersion=2.2. Moving copyConf ahead of createConf or
        // setVersion would change what the first file check reads.
        Files.writeString(description, String.join("\n",
                "wizard.beans = serviceProvider, createConf, setVersion, copyConf, tagAdmin, agentConf, runCommand, install",
                "serviceProvider.class = com.ibm.it.rome.slm.install.common.provider.ServiceProvider",
                "createConf.class = com.ibm.it.rome.slm.install.wizardx.producers.CreateFileProducer",
                "createConf.propertiesFile = $P(SLMRoot.installLocation)/conf/system.properties",
                "setVersion.class = com.ibm.it.rome.slm.install.wizardx.producers.SetPropertyProducer",
                "setVersion.propertiesFile = $P(SLMRoot.installLocation)/conf/system.properties",
                "setVersion.key = tlmVersion",
                "setVersion.value = 2.2",
                "copyConf.class = com.ibm.it.rome.slm.install.wizardx.producers.CopyFileProducer",
                "copyConf.source = $P(SLMRoot.installLocation)/conf/system.properties",
                "copyConf.target = $P(SLMRoot.installLocation)/admin/conf/system.properties",
                "tagAdmin.class = com.ibm.it.rome.slm.install.wizardx.producers.StartTagResolverProducer",
                "tagAdmin.component = admin",
                "agentConf.class = com.ibm.it.rome.slm.install.wizardx.producers.AgentConfFileUpdateProducer",
                "agentConf.xmlFileLocation = $P(SLMRoot.installLocation)/admin/conf",
                "agentConf.confFileName = $P(SLMRoot.installLocation)/patched_packages.properties",
                "runCommand.class = com.ibm.it.rome.slm.install.wizardx.producers.ExecWizardActionShadow",
                "runCommand.command = /bin/sh",
                "runCommand.arguments = -c, echo done > $P(SLMRoot.installLocation)/done.txt",
                "install.class = com.installshield.product.wizardbeans.InstallAction",
                "product.beans = SLMRoot, cockpit, encript",
                "SLMRoot.class = com.installshield.product.GenericSoftwareObject",
                "SLMRoot.installLocation = " + dir,
                "cockpit.class = com.syrerio.cmismp.consumer.model.InstallCockpit",
                "encript.class = com.ibm.it.rome.slm.install.product.Encript",
                "encript.path = $P(SLMRoot.installLocation)",
                "encript.name = tlmsrv",
                "encript.password = s3cret", ""));
        // run(false) does an install, not an uninstall, and 0 is the exit code expected once every
        // queued step has run.
        assertEquals(0, new WizardRunner(description.toFile(), new String[0]).run(false));

        assertEquals("tlmVersion=2.2", Files.readString(dir.resolve("admin/conf/system.properties")).trim());
        assertEquals("dbName=TLMA", Files.readString(dir.resolve("admin/conf/db.properties")).trim());
        assertEquals("done", Files.readString(dir.resolve("done.txt")).trim());
        // The agent step is expected to write agent_install.properties into the admin conf folder,
        // carrying the package line from patched_packages.properties.
        assertTrue(Files.readString(dir.resolve("admin/conf/agent_install.properties")).contains("linux.package=agent_linux_01.spb"));
        // The Encript product bean stores the password under the name tlmsrv in passwd.properties
        // at its path. The stored value must not contain the clear text, yet it must decrypt back
        // to it with the key shown.
        Properties pw = new Properties();
        pw.load(new FileInputStream(dir.resolve("passwd.properties").toFile()));
        assertTrue(!pw.getProperty("tlmsrv").contains("s3cret"));
        assertEquals("s3cret", EncryptionAlgorithm.decrypt(pw.getProperty("tlmsrv"), "TLMEncode"));
    }

    @Test
    void aValueOutsideLatin1LeavesThePropertiesFileWhole(@TempDir Path dir) throws Exception {
        // The file starts with two keys, so a partial rewrite would show up as a lost or changed
        // line.
        Path conf = Files.writeString(dir.resolve("system.properties"), "dataDir=/old\ncustomer=ACME\n");
        Path description = dir.resolve("set.properties");
        Files.writeString(description, String.join("\n",
                "wizard.beans = serviceProvider, setDir, install",
                "serviceProvider.class = com.ibm.it.rome.slm.install.common.provider.ServiceProvider",
                "setDir.class = com.ibm.it.rome.slm.install.wizardx.producers.SetPropertyProducer",
                "setDir.propertiesFile = " + conf,
                "setDir.key = dataDir",
                "setDir.value = /opt/\\u65e5\\u672c",
                "install.class = com.installshield.product.wizardbeans.InstallAction",
                "product.beans = SLMRoot, cockpit",
                "SLMRoot.class = com.installshield.product.GenericSoftwareObject",
                "SLMRoot.installLocation = " + dir,
                "cockpit.class = com.syrerio.cmismp.consumer.model.InstallCockpit", ""));
        // The run's exit code is not checked; only the file matters.
        new WizardRunner(description.toFile(), new String[0]).run(false);

        // The test expects the original text byte for byte: the key keeps its old value and the
        // other key is not lost.
        assertEquals("dataDir=/old\ncustomer=ACME\n", Files.readString(conf));
    }
}
