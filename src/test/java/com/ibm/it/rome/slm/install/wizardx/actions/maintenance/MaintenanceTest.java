/*
 * Builds an installed server tree with a product.xml and an old admin ear, writes a fix pack
 * wizard description, and runs it through WizardRunner. The beans run in the order listed in
 * wizard.beans: patch properties, the admEar component, feature activation, a file copy, a
 * permission change, old ear removal, the product.xml update, then InstallAction.
 * $P(SLMRoot.installLocation) resolves to the tree, so every path-based bean works inside it.
 * Results are read from the bean tree, a static component list, the files and product.xml.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.wizardx.conditions.maintenance.L3ComponentIsToBePatched;
import com.installshield.wizard.WizardRunner;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A fix pack on an installed server, run by the runner: components chosen, files handled, product.xml updated. */
class MaintenanceTest {

    @Test
    void appliesFixPackToInstalledComponent(@TempDir Path dir) throws Exception {
        Path tlm = dir.resolve("tlm");
        Files.createDirectories(tlm.resolve("bin"));
        Files.createDirectories(tlm.resolve("admin/setup"));
        // This ear must be gone after DeleteOldEars has run.
        Files.writeString(tlm.resolve("admin/setup/slm_admin.ear"), "old");
        // The installed state is release 2.2 with integration on, and admEar at fix pack FP00 with
        // interim fix IF01.
        Files.writeString(tlm.resolve("product.xml"), "<product><version>2.2</version><integration>true</integration>"
                + "<component name=\"admEar\"><fixPack>FP00</fixPack><interimFix>IF01</interimFix></component></product>");
        Files.createDirectories(dir.resolve("patch"));
        Files.writeString(dir.resolve("patch/log.properties"), "level=INFO\n");
        Path description = dir.resolve("fixpack.properties");
        // The patch named FP01 is a FixPack; admEar also declares FP00a as superseded, and both
        // names end up in product.xml.
        Files.writeString(description, String.join("\n",
                "wizard.beans = serviceProvider, patchProperties, admEar, activatePatchingIsmpFeatures, copyConf, permissions, deleteOldEars, updateProdXml, install",
                "serviceProvider.class = com.ibm.it.rome.slm.install.common.provider.ServiceProvider",
                "patchProperties.class = com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchPropertiesServers",
                "patchProperties.patchName = FP01",
                "patchProperties.patchType = FixPack",
                "admEar.class = com.ibm.it.rome.slm.install.wizardx.actions.maintenance.L3ComponentProperties",
                "admEar.l3Component = admEar",
                "admEar.supersededPatches = FP00a",
                "activatePatchingIsmpFeatures.class = com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ActivatePatchingIsmpFeatures",
                "activatePatchingIsmpFeatures.l3Components = admEar",
                "copyConf.class = com.ibm.it.rome.slm.install.wizardx.actions.maintenance.CopyFileWizardAction",
                "copyConf.fileList = log.properties",
                "copyConf.sourceDir = " + dir.resolve("patch"),
                "copyConf.destinationDir = $P(SLMRoot.installLocation)/bin",
                "permissions.class = com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ChangeDirPermission",
                "permissions.targetDirectory = $P(SLMRoot.installLocation)/bin",
                "permissions.unixPermission = 750",
                "deleteOldEars.class = com.ibm.it.rome.slm.install.wizardx.actions.maintenance.DeleteOldEars",
                "updateProdXml.class = com.ibm.it.rome.slm.install.wizardx.producers.UpdateProdXmlProducer",
                "updateProdXml.installationDirectory = $P(SLMRoot.installLocation)",
                "updateProdXml.newProductVersion = 2.2.1",
                "updateProdXml.integrationEnabled = true",
                "install.class = com.installshield.product.wizardbeans.InstallAction",
                "product.beans = SLMRoot, cockpit",
                "SLMRoot.class = com.installshield.product.GenericSoftwareObject",
                "SLMRoot.installLocation = " + tlm,
                "cockpit.class = com.syrerio.cmismp.consumer.model.InstallCockpit", ""));
        // No command-line arguments are passed; run(false) returning 0 means every bean finished
        // without a failure code.
        WizardRunner runner = new WizardRunner(description.toFile(), new String[0]);
        assertEquals(0, runner.run(false));

        // The integration flag is true here, the same value product.xml and the description give.
        assertTrue(((ActivatePatchingIsmpFeatures) runner.getWizard().getWizardTree().findWizardBean("activatePatchingIsmpFeatures")).isIntegrated());
        // The list of components to patch is static, so it can be read without the runner, and it
        // holds just admEar.
        assertEquals(List.of("admEar"), ActivatePatchingIsmpFeatures.getPatchingL3Components());
        L3ComponentIsToBePatched toPatch = new L3ComponentIsToBePatched();
        toPatch.setL3Component("admEar");
        // A fresh condition instance sees admEar as to be patched, since it reads that shared
        // static state.
        assertTrue(toPatch.evaluateTrueCondition());
        assertEquals("level=INFO", Files.readString(tlm.resolve("bin/log.properties")).trim());
        // Unix mode 750 reads as rwxr-x---: owner rwx, group r-x, others none.
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(tlm.resolve("bin"))));
        assertFalse(Files.exists(tlm.resolve("admin/setup/slm_admin.ear")));
        String xml = Files.readString(tlm.resolve("product.xml"));
        assertTrue(xml.contains("<version>2.2.1</version>"), xml);
        // After the update, the superseded FP00a and the new FP01 are both recorded as fix packs,
        // version 2.2.1 replaces 2.2, and the interim fix IF01 is dropped.
        assertTrue(xml.contains("<fixPack>FP00a</fixPack>") && xml.contains("<fixPack>FP01</fixPack>"), xml);
        assertFalse(xml.contains("IF01"), xml);
    }
}
