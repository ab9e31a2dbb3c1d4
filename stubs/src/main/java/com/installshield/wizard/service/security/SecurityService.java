// Stand-in for the installer engine: the security service.
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface SecurityService extends Service {
    boolean isCurrentUserAdmin() throws ServiceException;
    void createGroup(GroupSpecification group) throws ServiceException;
}
