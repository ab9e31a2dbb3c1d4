// Stand-in for the installer engine: the service called while the wizard initializes.
package com.installshield.wizard.service.initialize;

import com.installshield.wizard.service.ServiceException;

public class PureJavaWizardInitializeServiceImpl extends com.installshield.wizard.service.AbstractServiceImplementor implements WizardInitializeServiceImplementor {
    public void wizardInitializing() throws ServiceException { }
}
