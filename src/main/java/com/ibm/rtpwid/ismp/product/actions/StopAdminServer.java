/*
 * Stops a WebSphere admin server node when the product is installed; uninstall and build add no
 * work of their own. stopAdminServer reads the node name, admin port and credentials from WASUtil.
 * It logs in through LoginHelper first, but only when security is enabled. It then sends a Node
 * stop command over WscpCommand and logs whether the command succeeded.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.ejs.sm.ejscp.wscpcommand.WscpCommand;
import com.ibm.ejs.sm.ejscp.wscpcommand.WscpResult;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WASUtil;
import com.ibm.ws.security.util.LoginHelper;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

public class StopAdminServer extends ProductAction {

    public void install(ProductActionSupport support) throws ProductException {
        stopAdminServer();
    }
    
    public void uninstall(ProductActionSupport support) throws ProductException {
    }
    
    public void build(ProductBuilderSupport support) {
        super.build(support);
    }
    
    /**
    *   This method stops the WebSphere Admin Server.
    **/
    public void stopAdminServer() {
        WscpCommand wscpCommand;
        LoginHelper lh;
        WscpResult results = null;
        String cmd, nodeName, loginUserid, loginPassword;
        int adminPort;
        WASUtil wutil = new WASUtil();

        nodeName = wutil.getNodeName();
        adminPort = wutil.getAdminPortNumber();
        loginUserid = wutil.getUsername();
        loginPassword = wutil.getPassword();

        boolean securityEnabled = wutil.isSecurityEnabled();
        // A failed login is only logged and traced; the stop command below is still sent.
        if (securityEnabled)           //if security is enabled
        {
            try {
                lh = new LoginHelper();
                lh.login(loginUserid, loginPassword);
            } catch (Exception e) {
                this.logEvent(this,"err","Error Login into WAS server.");
                this.logEvent(this,"err",e.getMessage());
                MessageTrace.traceException(e);
            }
        }
        // The port is passed as text, so port 900 becomes "900", and the command names the same
        // node it connects to, giving "Node stop /Node:host1/" for node host1.
        wscpCommand = new WscpCommand(nodeName, new Integer(adminPort).toString(), 1);
        cmd = "Node stop /Node:" + nodeName + "/";

        this.logEvent(this,"dbg","wscpCommand: " + cmd);

        //to get the outputs and check for any errors
        results = wscpCommand.evalCommand(cmd);
        // Neither outcome reaches the caller; success and failure are only written to the log.
        if (!results.success()) {
            //display the exception (if any)
            this.logEvent(this,"dbg","command failed; exception information: " + results.getErrorInfo());
        } else {
            this.logEvent(this,"dbg","Stopping WAS AdminServer");
        }
    }
    
}
