/*
 * Wraps a FileHandler's openFile call as a privileged action, so it can run through
 * AccessController.doPrivileged; run passes the stored rollover flag and returns null.
 */
package com.ibm.log;

import java.security.PrivilegedExceptionAction;

/**
 * Opens the file of a <TT>FileHandler</TT> inside <TT>AccessController.doPrivileged</TT>.
 */
class FileOpener implements PrivilegedExceptionAction {

    private boolean rollover;
    private FileHandler handler;

    FileOpener(boolean rollover, FileHandler handler) {
        this.rollover = rollover;
        this.handler = handler;
    }

    public Object run() throws Exception {
        handler.openFile(rollover);
        return null;
    }
}
