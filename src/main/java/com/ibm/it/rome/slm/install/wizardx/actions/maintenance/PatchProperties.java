/*
 * Picks and caches the single PatchPropertiesImpl used for patch settings, choosing it from a
 * static project type that defaults to SERVERS_PROJECT.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.maintenance.PatchPropertiesAgentDeploy;
import com.ibm.it.rome.slm.install.wizardx.actions.catman.maintenance.PatchPropertiesCatMan;

public class PatchProperties {
	
	public static final int SERVERS_PROJECT = 0;
	public static final int RSH_SSH_PROJECT = 1;
	public static final int CATALOG_MANAGER_PROJECT = 2;
	
	private static int patchProjectType = SERVERS_PROJECT;
	private static PatchPropertiesImpl instance = null;
	
	public static PatchPropertiesImpl getInstance(){
		// The choice is made on the first call only, so setPatchProjectType must be called before
		// getInstance to have any effect.
		if (instance == null) {
			switch(patchProjectType){
				case SERVERS_PROJECT:
					instance = PatchPropertiesServers.getInstance();
					break;
				case CATALOG_MANAGER_PROJECT:
					instance = PatchPropertiesCatMan.getInstance();
					break;
				// Any other value, including RSH_SSH_PROJECT, selects the agent deploy
				// implementation.
				default: 
					instance = PatchPropertiesAgentDeploy.getInstance();
					break;
			}
		}
		return instance;
	}
	
	public static void setPatchProjectType(int pProjectType) {
		patchProjectType = pProjectType;
	}

	public static int getPatchProjectType() {
		return patchProjectType;
	}
}
