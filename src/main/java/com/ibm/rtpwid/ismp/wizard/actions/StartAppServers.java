/*
 * Starts each application server named in the applicationServers property on the local node, which
 * it gets from WASUtil. First it sets a localized status description. The isServerGroup string is
 * resolved, parsed as a boolean, and applied to every server in the list.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

/**
* Action that starts the specified application servers.
*/
public class StartAppServers extends WizardAction
{

	private String[] applicationServers = new String[0];

	public String[] getApplicationServers() 
	{
		return applicationServers;
	}

	public void setApplicationServers(String[] svrs) 
	{
		applicationServers = svrs;
	}

	private String isServerGroup = "";

public String getIsServerGroup() {
	return isServerGroup;
}

public void setIsServerGroup(String s) {
	isServerGroup = s;
}

/**
 * Starts each configured application server on the local node.
 */
public void execute( WizardBeanEvent event )
{
	getState().setStatusDescription( resolveString( "$L(com.ibm.rtpwid.ismp.res.InstallToolkit, Starting.status)" ) );
	// new Boolean(String) yields true only for "true" in any letter case. An empty string or any
	// other text gives false.
	boolean bAppServerIsGroup = new Boolean(resolveString(isServerGroup)).booleanValue();
	
	WASUtil wutil = null;
	String nodeName = "";
	// This initial name is replaced on each pass of the loop. An empty list starts no servers.
	String sAppServer = "Default Server";
	
	wutil = new com.ibm.rtpwid.util.WASUtil();
	nodeName = wutil.getNodeName();
	
	for (int i=0;i<applicationServers.length;i++)
	{
   		// Each server name is resolved separately before it is passed to WASUtil.
   		sAppServer = resolveString(applicationServers[i]);
		wutil.startApplicationServer(nodeName, sAppServer,bAppServerIsGroup);
	}
}

public void build( WizardBuilderSupport support )
{          
	super.build( support );	
}

}
