package com.ibm.log.cmd;

import java.net.ServerSocket;
import java.security.PrivilegedExceptionAction;

/**
 * Accepts a connection of the command server inside <TT>AccessController.doPrivileged</TT>.
 */
class ConnectionAcceptor implements PrivilegedExceptionAction {

    private ServerSocket server;

    ConnectionAcceptor(ServerSocket server) {
        this.server = server;
    }

    public Object run() throws Exception {
        return server.accept();
    }
}
