package com.ibm.log;

import java.security.PrivilegedExceptionAction;

/**
 * Opens the file of a <TT>FileHandler</TT> inside <TT>AccessController.doPrivileged</TT>.
 */
class FileHandlerClosure2 implements PrivilegedExceptionAction {

    private boolean rollover;
    private FileHandler handler;

    FileHandlerClosure2(boolean rollover, FileHandler handler) {
        this.rollover = rollover;
        this.handler = handler;
    }

    public Object run() throws Exception {
        handler.openFile(rollover);
        return null;
    }
}
