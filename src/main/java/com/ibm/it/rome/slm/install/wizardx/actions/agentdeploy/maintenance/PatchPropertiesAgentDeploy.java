package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchPropertiesImpl;

/**
 * The patch properties of the agent deploy project: the last bean made is the instance.
 */
public class PatchPropertiesAgentDeploy extends PatchPropertiesImpl {

	private static PatchPropertiesAgentDeploy instance = null;

	public PatchPropertiesAgentDeploy() {
		super();
		instance = this;
	}

	public static synchronized PatchPropertiesAgentDeploy getInstance() {
		if (instance == null)
			new PatchPropertiesAgentDeploy();
		return instance;
	}
}
