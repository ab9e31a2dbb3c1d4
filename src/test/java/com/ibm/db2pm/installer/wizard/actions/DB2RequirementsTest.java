/*
 * Calls three requirement beans directly on an in-memory Wizard, with no runner: the agent check
 * with an edition nothing matches, the level comparison of a DB2 signature, and the fix pack check
 * against a hand-built product tree. Each bean gets its wizard before execute, because its results
 * land in that wizard's exit code and services.
 */
package com.ibm.db2pm.installer.wizard.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2Signature;
import com.installshield.product.Product;
import com.installshield.product.ProductTree;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import org.junit.jupiter.api.Test;

class DB2RequirementsTest {

    // no copy found: the agent check stops the wizard with 1003 and stores an empty list
    @Test
    void agentCheckStopsWithoutDB2() {
        Wizard wizard = new Wizard();
        AgentRequirementsCheckOnUnix check = new AgentRequirementsCheckOnUnix();
        check.setWizard(wizard);
        // An edition name chosen so that no copy on the machine matches it.
        check.setSupportedEditions(new String[] { "nosuchedition" });
        check.execute(new WizardBeanEvent(check, wizard, null));
        assertEquals(1003, wizard.getExitCode());
        // The stored value is an empty DB2 array rather than null, so the length can be read
        // directly.
        assertEquals(0, ((DB2[]) wizard.getServices().getValue("DB2")).length);
    }

    // the level "version.x.x.level" is compared on version, then on level (not on Linux x86)
    @Test
    void validatesTheLevel() {
        DefaultRequirementsCheckOnUnix check = new DefaultRequirementsCheckOnUnix();
        // The signature is version 8.1.0, level 64, and the levels below are checked against it.
        DB2Signature sig = new DB2Signature("db2_08_01.elic", 8, 1, 0, 64);
        String arch = System.getProperty("os.arch");
        try {
            // os.arch is JVM-wide, so the finally block restores it for other tests.
            System.setProperty("os.arch", "ppc64");
            assertTrue(check.validateDB2Signature(sig, "8.1.0.64"));
            assertTrue(check.validateDB2Signature(sig, "7.2.0.99"));
            assertTrue(check.validateDB2Signature(sig, " "));
            assertFalse(check.validateDB2Signature(sig, "8.1.0.65"));
            assertFalse(check.validateDB2Signature(sig, "9.1.0.0"));
            assertFalse(check.validateDB2Signature(sig, "8.1"));
            assertFalse(check.validateDB2Signature(null, "8.1.0.64"));
        } finally {
            System.setProperty("os.arch", arch);
        }
    }

    // an installed product sets FIXPACK and FIXPACK_JRE_PRESENT
    @Test
    void fixpackCheckSeesTheInstalledProduct() {
        Wizard wizard = new Wizard();
        ProductTree tree = new ProductTree();
        Product product = new Product();
        product.setBeanId("product");
        // Install status 3 on the root product is the value this test uses for an installed
        // product.
        product.setInstallStatus(3);
        tree.setRoot(product);
        wizard.getServices().setProductTree(tree);
        FixpackCheck check = new FixpackCheck();
        check.setWizard(wizard);
        check.execute(new WizardBeanEvent(check, wizard, null));
        // FIXPACK is read through $V string resolution and FIXPACK_JRE_PRESENT as a raw services
        // value; both hold the string "true".
        assertEquals("true", wizard.getServices().resolveString("$V(FIXPACK)"));
        assertEquals("true", wizard.getServices().getValue("FIXPACK_JRE_PRESENT"));
    }
}
