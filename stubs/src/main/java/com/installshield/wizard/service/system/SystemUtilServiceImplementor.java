// Stand-in for the installer engine: the implementation of the system service.
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.ServiceException;

public interface SystemUtilServiceImplementor extends com.installshield.wizard.service.ServiceImplementor {
    String getEnvironmentVariable(String name) throws ServiceException;
}
