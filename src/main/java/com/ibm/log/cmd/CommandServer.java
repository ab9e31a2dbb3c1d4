package com.ibm.log.cmd;

/**
 * A server that takes commands for a running <TT>LogManager</TT>.
 */
public interface CommandServer {

    public void start();

    /** Stops the server; returns when it has stopped. */
    public void stop();
}
