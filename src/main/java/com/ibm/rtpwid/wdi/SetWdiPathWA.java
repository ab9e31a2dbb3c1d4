package com.ibm.rtpwid.wdi;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * Wizard action that copies its installLocation property into the "installLocation" bean property
 * of the "product" bean in /product.xml.
 */
public class SetWdiPathWA extends WizardAction {
    /**
     * Property: installLocation
     * The InstallShield product.xml property "installLocation"
     */
    private String installLocation;

    /**
     * Constructor
     */
    public SetWdiPathWA() {
    }

    /**
     * Get the current value for the installLocation property.
     * @return java.lang.String
     * @see #setInstallLocation
     */
    public String getInstallLocation() {
        return installLocation;
    }

    /**
     * Set a value for the installLocation property.
     * The InstallShield product.xml property "installLocation"
     * @param newValue java.lang.String
     * @see #getInstallLocation
     */
    public void setInstallLocation(String newValue) {
        installLocation = newValue;
    }

    public void execute(WizardBeanEvent event) {
        // A null location leaves the product bean untouched. The value goes through resolveString
        // first, so it may hold wizard placeholders. A service failure is logged, not rethrown, so
        // the wizard goes on.
        if (installLocation != null) {
            ProductService prodService = null;
            try {
                prodService =
                        (ProductService)getService("productService");
                prodService.setProductBeanProperty("/product.xml", "product",
                                                   "installLocation",
                                                   resolveString(installLocation));
            } catch (ServiceException se) {
                logEvent(this, "err",
                         "Error setting product path: " + se);
            }
        }

    }
}
