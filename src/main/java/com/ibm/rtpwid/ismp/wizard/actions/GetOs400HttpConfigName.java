/*
 * Wizard action that looks up the configuration file name of one OS/400 HTTP server instance. It
 * takes serverName as input and exposes the result as the configFileName property for later wizard
 * steps.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.os400.IhsServers;
import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class GetOs400HttpConfigName extends WizardAction {

    private String serverName = "";
    public void setServerName(String _serverName)
    {
        serverName = _serverName;
    }
    public String getServerName()
    {
        return this.serverName;
    }

    private String configFileName = "";
    public void setConfigFileName(String _configFileName)
    {
        configFileName = _configFileName;
    }
    public String getConfigFileName()
    {
        return this.configFileName;
    }
    
    
    public void execute(WizardBeanEvent ev)
    {
        // IhsServers gets the AS400 connection before getConfigFile is called. The server name is
        // resolved for wizard expressions first.
        IhsServers.setAs400(DGYUtil.getAS400());
        String instanceName = resolveString(this.serverName);
        setConfigFileName(IhsServers.getConfigFile(instanceName));
        logEvent(this, "dbg", "Config file name for server instance " +
            "(" + instanceName + ") is " + getConfigFileName());
    }
    
}
