// Stand-in for the installer engine: unix commands (ln -s).
package com.installshield.wizard.platform.common.util;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.service.ServiceException;

public class GenericUnixCommands {
    public static void createSymbolicLink(String target, String linkName, boolean force) throws ServiceException {
        CommandResult r = CommandUtils.executeCommand("ln", force ? new String[] { "-sf", target, linkName } : new String[] { "-s", target, linkName });
        if (r.getExitCode() != 0) throw new ServiceException(399, r.getStderr());
    }
}
