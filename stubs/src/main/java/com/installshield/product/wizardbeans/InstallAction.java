// Stand-in for the installer engine: the action that installs the product tree (through the product service).
package com.installshield.product.wizardbeans;

import com.installshield.product.service.product.ProductService;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class InstallAction extends com.installshield.wizard.CancelableWizardAction {
    public boolean isCancelConfirmed(UserInputResponse response) { return true; }

    public void execute(WizardBeanEvent event) {
        try {
            ((com.installshield.product.service.product.PureJavaProductServiceImpl) getService(ProductService.NAME)).installProduct(ProductService.DEFAULT_PRODUCT_SOURCE);
        } catch (ServiceException e) {
            logEvent(this, "err", e);
        }
    }
}
