/*
 * Puts an older release of the same product key into the registry service, runs the setup-type and
 * install-location actions, and then evaluates conditions on the setup-type action. A nested bean
 * registered as SLMRoot supplies the alreadyInstalled flag that the $W references read. The checks
 * cover the installed version property, the changed setup type and the install location taken from
 * the registry entry.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.actions.SetInstallLocation;
import com.ibm.it.rome.slm.install.wizardx.actions.SetSetupType;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.WizardAction;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An older install in the registry is found as an upgrade; the setup type and install location follow it. */
class InstalledDetectionTest {

    /** The wizard state of the product root ($W(SLMRoot.alreadyInstalled)). */
    public static class RootState extends WizardAction {
        /**
         * The bean is registered as SLMRoot, so $W(SLMRoot.alreadyInstalled) resolves to this
         * value, which stays "true".
         */
        private String alreadyInstalled = "true";
        public String getAlreadyInstalled() { return alreadyInstalled; }
    }

    @Test
    void olderInstallIsAnUpgrade(@TempDir Path dir) throws Exception {
        Installer inst = new Installer();
        GenericSoftwareObject root = (GenericSoftwareObject) inst.products.getRoot();
        root.setKey(new SoftwareObjectKey("TLM-SERVERS", new SoftwareVersion("2.2.0.0")));
        GenericSoftwareObject old = new GenericSoftwareObject();
        old.setKey(new SoftwareObjectKey("TLM-SERVERS", new SoftwareVersion("2.1.0.0")));
        // The older install's location is the temp folder, and it is expected to become SLMRoot's
        // install location.
        old.setInstallLocation(dir.toString());
        ((RegistryService) inst.services.getService("registryService")).setSoftwareObject(old);
        Files.writeString(dir.resolve("system.properties"), "tlmVersion=2.1\n");

        inst.bean("SLMRoot", new RootState());
        SetupTypePanel setupType = inst.bean("setupType", new SetupTypePanel());
        // The panel starts at Full, and setSetupType then sets it to Custom.
        setupType.setSelectedSetupTypeId("Full");
        SetSetupType setSetup = inst.bean("setSetupType", new SetSetupType());
        setSetup.setSetupTypePanelId("setupType");
        setSetup.setValue("Custom");
        SetInstallLocation location = inst.bean("setInstallLocation", new SetInstallLocation());
        // Only the service provider, setSetup and location are run; setupType and SLMRoot are
        // registered so they can be looked up by id.
        inst.run(inst.bean("serviceProvider", new ServiceProvider()), setSetup, location);

        AlreadyInstalledCondition upgrade = new AlreadyInstalledCondition();
        upgrade.setCheckVersion("1");
        FileContentCondition oldVersion = new FileContentCondition();
        oldVersion.setFullPathfileName(dir.resolve("system.properties").toString());
        oldVersion.setSearchedString("tlmVersion=2.1");
        AndCondition both = new AndCondition();
        // Each part is "reference,expected value"; both references must resolve to their values
        // for the condition to hold.
        both.setCondition1("$W(SLMRoot.alreadyInstalled),true");
        both.setCondition2("$W(setupType.selectedSetupTypeId),Custom");
        setSetup.addCondition(upgrade);
        setSetup.addCondition(oldVersion);
        setSetup.addCondition(both);

        // All three conditions hold: the older copy, the tlmVersion=2.1 line, and both wizard
        // values.
        assertTrue(setSetup.conditionsMet());
        // The detected older version is published JVM-wide as installedVersion.
        assertEquals("2.1.0.0", System.getProperty("installedVersion"));
        assertEquals("Custom", setupType.getSelectedSetupTypeId());
        assertEquals(dir.toString(), inst.services.resolveString("$P(SLMRoot.installLocation)"));
        // The file holds tlmVersion=2.1, so a search for 2.2 fails.
        oldVersion.setSearchedString("tlmVersion=2.2");
        assertFalse(oldVersion.evaluateTrueCondition());
    }
}
