package com.ibm.wizard.platform.linux390;

import com.ibm.wizard.platform.linux.LinuxRegistryServiceImpl;
import com.installshield.wizard.service.ServiceException;

/**
 * The registry service of the Linux for S/390 pack: the Linux pack's, which also asks the RPM
 * database. With it in use, the product service registers the components in the RPM database.
 */
public class Linux390RegistryServiceImpl extends LinuxRegistryServiceImpl {

    public Linux390RegistryServiceImpl() throws ServiceException {
    }
}
