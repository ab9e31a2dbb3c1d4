/*
 * Wizard initialization service for this platform: it reports compatibility 5 when the platform
 * check passes, otherwise 0, and leaves all initialization work to the pure-Java base class.
 */
package com.ibm.wizard.platform.linuxppc;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.initialize.PureJavaWizardInitializeServiceImpl;

public class LinuxPPCWizardInitializeServiceImpl extends PureJavaWizardInitializeServiceImpl
{
    GenericLinuxPPCCommands commandLineInterface;

    public LinuxPPCWizardInitializeServiceImpl()
    {
        commandLineInterface = new GenericLinuxPPCCommands();
    }


    //Service Implementation

    public String getName() {
        return "LinuxPPCWizardInitializeServiceImpl";
    }

    public int getSystemCompatibility(){
        int result = 0;
        if (LinuxPPCPlatform.isCompatibleWith(1,1001))
            result = 5;

        return result;
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    public void wizardInitializing() throws ServiceException {
        super.wizardInitializing();

    }
}
