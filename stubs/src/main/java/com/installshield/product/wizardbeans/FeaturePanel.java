// Stand-in for the installer engine: the panel that chooses the features to install.
package com.installshield.product.wizardbeans;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;

public class FeaturePanel extends com.installshield.wizardx.panels.ExtendedWizardPanel {
    /** Marks a product bean active or not. */
    public void setBeanActive(String beanId, boolean active) {
        try {
            ((ProductService) getService(ProductService.NAME)).setProductBeanProperty(ProductService.DEFAULT_PRODUCT_SOURCE, beanId, "active", Boolean.valueOf(active));
        } catch (ServiceException e) {
            logEvent(this, "err", e);
        }
    }
}
