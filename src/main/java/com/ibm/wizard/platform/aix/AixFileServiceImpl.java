/*
 * Adds to the inherited pure Java file handling owner and group changes that run /usr/bin/chown
 * and /usr/bin/chgrp through AixExecCmd. A nonzero exit, including -1 for a command that cannot
 * start, becomes a ServiceException with code 1, the command line and its error text.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

/**
 * File service of the AIX pack: the pure Java one, with the ownership set by chown and chgrp.
 */
public class AixFileServiceImpl extends PureJavaFileServiceImpl {

    public int getSystemCompatibility() {
        // 5 when os.name starts with "AIX", else 0.
        return AixPlatformTools.isCompatible() ? 5 : 0;
    }

    public void setFileOwner(String file, String owner) throws ServiceException {
        run(new String[] { "/usr/bin/chown", owner, file });
    }

    public void setFileOwnerGroup(String file, String group) throws ServiceException {
        run(new String[] { "/usr/bin/chgrp", group, file });
    }

    private void run(String[] command) throws ServiceException {
        AixExecCmd cmd = new AixExecCmd(command);
        if (cmd.getResult() != 0) {
            throw new ServiceException(1, cmd.getCmdString() + ": " + cmd.getErrors());
        }
    }
}
