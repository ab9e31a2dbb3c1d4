// Stand-in for the application server's scripting admin client: no server runs, so every command fails.
package com.ibm.ejs.sm.ejscp.wscpcommand;

public class WscpCommand {
    private String node;
    private String port;

    public WscpCommand(String node, String port, int mode) {
        this.node = node;
        this.port = port;
    }

    public WscpResult evalCommand(String command) {
        return new WscpResult("No application server is running for node " + node + " on port " + port + ": " + command);
    }
}
