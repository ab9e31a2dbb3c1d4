/*
 * Sets up an installed product tree in a temporary folder, with an old ear and a product.xml at
 * version 2.2 with integration on. In that file, component admEar records fix pack FP00 and
 * interim fix IF01. A patch folder holds a new log.properties. The test registers beans for patch
 * properties, component properties, feature activation, file copy, permission change, ear deletion
 * and product.xml update, and runs them after the service provider. ConsumerStore is static: it is
 * cleared first so only this run's queued work is drained by consume, and the file checks come
 * after that drain.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.conditions.maintenance.L3ComponentIsToBePatched;
import com.ibm.it.rome.slm.install.wizardx.producers.UpdateProdXmlProducer;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductFeature;
import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 9: a fix pack on an installed server: components chosen, files handled, product.xml updated. */
class MaintenanceTest {

    /** The wizard state of the product root ($W(SLMRoot.upgrade)). */
    public static class RootState extends WizardAction {
        /**
         * Answers $W(SLMRoot.upgrade) with "false".
         */
        public String getUpgrade() { return "false"; }
    }

    @Test
    void appliesFixPackToInstalledComponent(@TempDir Path dir) throws Exception {
        Path tlm = dir.resolve("tlm");
        Files.createDirectories(tlm.resolve("bin"));
        Files.createDirectories(tlm.resolve("admin/setup"));
        Files.writeString(tlm.resolve("admin/setup/slm_admin.ear"), "old");
        Files.writeString(tlm.resolve("product.xml"), "<product><version>2.2</version><integration>true</integration>"
                + "<component name=\"admEar\"><fixPack>FP00</fixPack><interimFix>IF01</interimFix></component></product>");
        Files.createDirectories(dir.resolve("patch"));
        Files.writeString(dir.resolve("patch/log.properties"), "level=INFO\n");
        ConsumerStore.clear();

        Installer inst = new Installer();
        ((GenericSoftwareObject) inst.products.getRoot()).setInstallLocation(tlm.toString());
        // The admEar feature starts inactive.
        inst.product("admEar", new ProductFeature()).setActive(false);
        inst.bean("SLMRoot", new RootState());
        PatchPropertiesServers patch = inst.bean("patchProperties", new PatchPropertiesServers());
        // The patch name FP01 is later expected as a fixPack entry in product.xml.
        patch.setPatchName("FP01");
        patch.setPatchType("FixPack");
        L3ComponentProperties adm = inst.bean("admEar", new L3ComponentProperties());
        adm.setL3Component("admEar");
        // FP00a is also expected as a fixPack entry in product.xml once the update has run.
        adm.setSupersededPatches("FP00a");
        ActivatePatchingIsmpFeatures activate = inst.bean("activatePatchingIsmpFeatures", new ActivatePatchingIsmpFeatures());
        // A list of component names to activate; here it holds only admEar, matching the feature
        // and the component bean.
        activate.setL3Components("admEar");
        CopyFileWizardAction copy = inst.bean("copyConf", new CopyFileWizardAction());
        copy.setFileList("log.properties");
        copy.setSourceDir(dir.resolve("patch").toString());
        // Resolves to tlm/bin, so log.properties is copied there.
        copy.setDestinationDir("$P(SLMRoot.installLocation)/bin");
        ChangeDirPermission perms = inst.bean("permissions", new ChangeDirPermission());
        perms.setTargetDirectory("$P(SLMRoot.installLocation)/bin");
        // Octal 750 gives owner rwx, group r-x and others nothing, which the check below reads as
        // "rwxr-x---".
        perms.setUnixPermission("750");
        UpdateProdXmlProducer prodXml = inst.bean("updateProdXml", new UpdateProdXmlProducer());
        prodXml.setInstallationDirectory("$P(SLMRoot.installLocation)");
        prodXml.setNewProductVersion("2.2.1");
        prodXml.setIntegrationEnabled("true");
        inst.run(inst.bean("serviceProvider", new ServiceProvider()), activate, copy, perms,
                inst.bean("deleteOldEars", new DeleteOldEars()), prodXml);
        // Applies the work queued during the run; a result of 0 is expected.
        assertEquals(0, ConsumerStore.consume(inst.services));

        // Integration is reported as on, matching the true value in the installed product.xml.
        assertTrue(activate.isIntegrated());
        assertEquals(List.of("admEar"), ActivatePatchingIsmpFeatures.getPatchingL3Components());
        L3ComponentIsToBePatched toPatch = new L3ComponentIsToBePatched();
        toPatch.setL3Component("admEar");
        // admEar counts as a component to patch once the activation bean has recorded it.
        assertTrue(toPatch.evaluateTrueCondition());
        assertEquals("level=INFO", Files.readString(tlm.resolve("bin/log.properties")).trim());
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(tlm.resolve("bin"))));
        // The old admin ear is removed by the deleteOldEars bean.
        assertFalse(Files.exists(tlm.resolve("admin/setup/slm_admin.ear")));
        String xml = Files.readString(tlm.resolve("product.xml"));
        assertTrue(xml.contains("<version>2.2.1</version>"), xml);
        assertTrue(xml.contains("<fixPack>FP00a</fixPack>") && xml.contains("<fixPack>FP01</fixPack>"), xml);
        // The old interim fix IF01 no longer appears after the update.
        assertFalse(xml.contains("IF01"), xml);
    }
}
