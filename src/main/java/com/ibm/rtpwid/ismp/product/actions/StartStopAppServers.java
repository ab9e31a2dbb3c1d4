/*
 * Starts or stops each listed WebSphere application server or group through WASUtil. installAction
 * chooses the action at install time and uninstallAction at uninstall time. changeState resolves
 * the group flag once and each server name per iteration, then calls start or stop in list order.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

public class StartStopAppServers extends ProductAction{

	/**
	 * Compared with equals, so letter case matters: "Start" matches neither constant and does
	 * nothing.
	 */
	public static final String START = "start";
	public static final String STOP = "stop";

	/**
	 * Empty by default, so changeState does nothing until servers are set.
	 */
	private String[] applicationServers = new String[0];
	public String[] getApplicationServers() { return applicationServers; }
	public void setApplicationServers(String[] svrs) { applicationServers = svrs; }

	private String isServerGroup = "";
	public String getIsServerGroup(){ return isServerGroup; }
	public void setIsServerGroup( String s ){ isServerGroup = s; }

	private String installAction = START;
	public String getInstallAction(){ return installAction; }
	public void setInstallAction( String val ){ installAction = val; }

	private String uninstallAction = STOP;
	public String getUninstallAction(){ return uninstallAction; }
	public void setUninstallAction( String val ){ uninstallAction = val; }



	public void install(ProductActionSupport support) throws ProductException{
		changeState( getInstallAction() );
	}

	public void uninstall(ProductActionSupport support) throws ProductException{
		changeState( getUninstallAction() );
	}

	public void changeState(String action) {
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();
		// True only for "true" in any letter case; the one flag applies to every listed server.
		boolean bAppServerIsGroup = (new Boolean( resolveString(isServerGroup) )).booleanValue();
		String sAppServer = "Default Server";

		for ( int i=0; i<applicationServers.length; i++ ) {
			sAppServer = resolveString( applicationServers[i] );
			// Any other action string skips each server without logging.
			if ( action.equals(START) ) {
				wutil.startApplicationServer( nodeName, sAppServer, bAppServerIsGroup );
			} else if ( action.equals(STOP) ) {
				wutil.stopApplicationServer( nodeName, sAppServer, bAppServerIsGroup );
			}
		}
	}

	public void build(ProductBuilderSupport support){
		super.build(support);
	}

}
