/*
 * Starts one application server on the local node: execute reads the node name from WASUtil, turns
 * the isServerGroup property into a flag and passes both, with the resolved server name, to
 * WASUtil.startApplicationServer.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class StartApplicationServer extends WizardAction {
	
	
	
	/** The application server */
	private String applicationServer = null;
	/**
	 * Set the application server to start
	 * @param svr the application server
	 */
	public void setApplicationServer(String svr) {
		applicationServer = svr;		
	}
	
	/**
	 * Get the application server
	 */
	public String getApplicationServer() {
		return applicationServer;
	}
	
	private String isServerGroup = "";
	
	public String getIsServerGroup() { return isServerGroup; }
	
	public void setIsServerGroup(String s) { isServerGroup = s; }
	
	
	public void execute(WizardBeanEvent event) {
		
		// new Boolean(String) is true only for "true" in any letter case, so the default empty
		// string or a value such as "yes" means a plain server.
		boolean bAppServerIsGroup = (new Boolean(resolveString(isServerGroup))).booleanValue();
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();
		
		// The default is written back into the field, so later runs keep it.
		if ( applicationServer == null ){
			applicationServer = new String("Default Server");
		}
		
		wutil.startApplicationServer(nodeName,
				resolveString(applicationServer),
				bAppServerIsGroup );
	
	
	}
	
	
	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		
	}
	
	
}
