// Stand-in for the installer engine: the security service over the JDK and ProcessBuilder: admin is user id 0 ("id -u").
package com.installshield.wizard.service.security;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import java.io.File;

public class PureJavaSecurityServiceImpl extends AbstractServiceImplementor implements SecurityServiceImplementor, SecurityService {
    public boolean isCurrentUserAdmin() throws ServiceException {
        if (File.separatorChar == '\\') return false;
        CommandResult r = CommandUtils.executeCommand("id", new String[] { "-u" });
        return r.getExitCode() == 0 && r.getStdout().trim().equals("0");
    }
    public void createGroup(GroupSpecification group) throws ServiceException { throw new ServiceException(399, "groups are not managed here"); }
}
