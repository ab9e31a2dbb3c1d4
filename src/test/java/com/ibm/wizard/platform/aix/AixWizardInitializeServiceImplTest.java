/*
 * Checks the AIX initialize service against the user.name property: with a non-root name, a wizard
 * with no purpose set initializes, but once wizard.purpose is product.install the same call throws
 * a ServiceException with code 399.
 */
package com.ibm.wizard.platform.aix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import org.junit.jupiter.api.Test;

class AixWizardInitializeServiceImplTest {

    // a product install by a user other than root is refused with 399; other wizards go on
    @Test
    void refusesAProductInstallByANonRootUser() throws Exception {
        String user = System.getProperty("user.name");
        // user.name is a JVM-wide property, so the finally block puts it back for later tests.
        try {
            System.setProperty("user.name", "guest");
            WizardServices services = new Wizard().getServices();
            AixWizardInitializeServiceImpl service = new AixWizardInitializeServiceImpl();
            service.setServices(services);
            // No purpose is set yet, so this call must not throw.
            service.wizardInitializing();
            services.setValue("wizard.purpose", "product.install");
            ServiceException e = assertThrows(ServiceException.class, service::wizardInitializing);
            assertEquals(399, e.getErrorCode());
            service.cleanup();
        } finally {
            System.setProperty("user.name", user);
        }
    }
}
