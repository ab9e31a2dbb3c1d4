package com.ibm.wizard.platform.aix;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.initialize.PureJavaWizardInitializeServiceImpl;
import com.installshield.wizard.service.initialize.WizardInitializeServiceImplementor;

/** Implementation of AixWizardInitializeService
 */
public class AixWizardInitializeServiceImpl
    extends PureJavaWizardInitializeServiceImpl
    implements WizardInitializeServiceImplementor {
	private static final String copyright = "(C) Copyright Sample Vendor 2000.";

    public AixWizardInitializeServiceImpl() {
    }

    /** return a rating as to how compatible this system is.
     */
    public int getSystemCompatibility() {

        int rc = 0;

        // Returns 5 on a compatible AIX system and 0 otherwise.
        if (AixPlatformTools.isCompatible() == true) {
            // for now if it is AIX then this is compatible.
            rc = 5;
        }
        // TODO: to be more accurate we would need to check system registry.
        AixPlatformTools.aixDebugLog(128,"getSystemCompatibility in WizardInitializeService returning: " + rc);
        return rc;
    }


    public void wizardInitializing() throws ServiceException
        {
        AixPlatformTools.aixDebugLog(128,"wizardInitializing() in AixWizardInitializeServiceImpl.java");

        // The parent initialization runs first, before the root check.
        super.wizardInitializing();  // call the PureJava one.

        // TODO: there may be other stuff that is applicable here, not necessarily the "admin" permission level
        AixPlatformTools.aixDebugLog(4,"- time to determine if this user is Admin");
        // Non-root users may go on only when wizard.purpose does not name a product, that is, does
        // not start with "product.".
        if (System.getProperty("user.name").equals("root") == false) {
            // determine if there is a product for us to install.  If so we need to error, if not then we can continue.
            AixPlatformTools.aixDebugLog(4,"- User is NOT admin, lets see if there is a product involved.");
            String purposeProduct = (String)getServices().getValue("wizard.purpose");
            if ((purposeProduct!=null) && (purposeProduct.startsWith("product.")==true) ) {
                // there is a product so let's fail
                AixPlatformTools.aixDebugLog(1,"- Attempting to install product and user is not root.  Permission denied.");
                // The message comes from AixResources, so the text is localized.
                String msg = LocalizedStringResolver.resolve(AixResources.class.getName(), "userNoPermission");
                ServiceException se = new ServiceException(399, msg);
                // Error 399 with severity 3 is thrown when a non-root user tries to install a
                // product.
                se.setSeverity(3);
                throw se;
            }
            AixPlatformTools.aixDebugLog(4,"- Project has NO product.  Lets continue.");
        } else {
            // Cool. User is root, we are good-to-go.
            AixPlatformTools.aixDebugLog(4,"- User is admin, lets continue.");
        }
    }

}
