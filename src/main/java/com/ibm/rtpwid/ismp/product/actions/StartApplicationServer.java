/*
 * Starts one WebSphere application server or server group at install through WASUtil, on the node
 * name WASUtil returns.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

public class StartApplicationServer extends ProductAction{

	/**
	 * Null means "Default Server", chosen in install.
	 */
	private String applicationServer = null;
	public void setApplicationServer( String svr ) { applicationServer=svr; }
	public String getApplicationServer(){ return applicationServer; }

	private String isServerGroup = "";
	public String getIsServerGroup(){ return isServerGroup; }
	public void setIsServerGroup( String s ){ isServerGroup = s; }

	public void install(ProductActionSupport support) throws ProductException{
		// new Boolean(String) is true only for "true" in any letter case, so "" or "yes" mean a
		// plain server rather than a group.
		boolean bAppServerIsGroup = (new Boolean( resolveString(isServerGroup) )).booleanValue();

	
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();

		// The default is written into the field itself and then passed, resolved, with the node
		// name to WASUtil's start call.
		if (applicationServer ==null ) applicationServer = "Default Server";

		//########## Start appserver here...
		wutil.startApplicationServer( nodeName, resolveString(applicationServer), bAppServerIsGroup );

	}

	/**
	 * Nothing is stopped on uninstall.
	 */
	public void uninstall(ProductActionSupport support) throws ProductException{}

	public void build(ProductBuilderSupport support){
		super.build(support);
	}
		
}
