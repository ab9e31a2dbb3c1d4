/*
 * Wizard action that reads three lists of OS/400 HTTP server instances from IhsServers: original
 * IBM servers, Apache servers and all servers. It stores each list in a string property that later
 * wizard steps can read, and logs each one at debug level.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.os400.IhsServers;
import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class GetOs400HttpServers extends WizardAction {
    private String originalServers = "";

    public void setOriginalServers(String _originalServers) {
        originalServers = _originalServers;
    }

    public String getOriginalServers() {
        return this.originalServers;
    }
    
    private String apacheServers = "";
    
    public void setApacheServers(String _apacheServers) {
        apacheServers = _apacheServers;
    }
    
    public String getApacheServers() {
        return this.apacheServers;
    }
    
    private String allServers = "";
    
    public void setAllServers(String _allServers) {
        allServers = _allServers;
    }
    
    public String getAllServers() {
        return this.allServers;
    }

    public void execute(WizardBeanEvent ev)
    {
        // The AS400 connection is set on IhsServers before the three lookups that follow. Each run
        // replaces all three property values, so lists from an earlier run do not survive.
        IhsServers.setAs400(DGYUtil.getAS400());
        setOriginalServers(IhsServers.getOrigServers());
        setApacheServers(IhsServers.getApaServers());
        setAllServers(IhsServers.getAllServers());

        logEvent(this, "dbg", "Original IBM HTTP servers: " + 
            getOriginalServers());
        logEvent(this, "dbg", "Apache HTTP servers: " +
            getApacheServers());
        logEvent(this, "dbg", "All IBM HTTP servers: " + 
            getAllServers());
        
    }
}
