// Stand-in for the installer engine: the security service.
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface SecurityService extends Service {
    boolean isCurrentUserAdmin() throws ServiceException;
    boolean canCurrentUserWrite(String pathname) throws ServiceException;
    void createUser(UserSpecification user) throws ServiceException;
    void deleteUser(String userId) throws ServiceException;
    void createGroup(GroupSpecification group) throws ServiceException;
    void deleteGroup(String groupId) throws ServiceException;
}
