package com.ibm.wizard.platform.linuxppc;

import com.ibm.wizard.platform.linux.LinuxRegistryServiceImpl;
import com.installshield.wizard.service.ServiceException;

/**
 * The registry service of the Linux on POWER pack: the Linux pack's, which also asks the RPM
 * database. With it in use, the product service registers the components in the RPM database.
 */
public class LinuxPPCRegistryServiceImpl extends LinuxRegistryServiceImpl {

    public LinuxPPCRegistryServiceImpl() throws ServiceException {
    }
}
