/*
 * Stops a list of application servers on the local node: execute shows a localized status text,
 * derives the server-group flag once, then calls WASUtil.stopApplicationServer for each configured
 * name in array order, with the same node and flag for all of them.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class StopAppServers extends WizardAction {
	
	/** The application servers */
	private String[] applicationServers = new String[0];
	/**
	 * Set the application servers to stop
	 * @param svrs the application servers
	 */
	public void setApplicationServers(String[] svrs) {
		applicationServers = svrs;
	}
	
	/**
	 * Get the application servers
	 */
	public String[] getApplicationServers() {
		return applicationServers;
	}
	
	private String isServerGroup = "";
	
	public String getIsServerGroup() { return isServerGroup; }
	
	public void setIsServerGroup(String s) { isServerGroup = s; }
	
	
	public void execute(WizardBeanEvent event) {
		
		getState().setStatusDescription(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, Stopping.status)"));
		
		// Only "true" in any letter case gives true; the default empty string treats the names as
		// plain servers.
		boolean bAppServerIsGroup = (new Boolean(resolveString(isServerGroup))).booleanValue();
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();
		
		String sAppServer = "Default Server";
		// With the default empty array the loop does nothing, so no server is stopped.
		for (int i=0; i< applicationServers.length; i++){
			sAppServer = resolveString(applicationServers[i]);
			wutil.stopApplicationServer(nodeName,
					sAppServer,
					bAppServerIsGroup );
		}

        
	}
	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		
	}
	
	
}
