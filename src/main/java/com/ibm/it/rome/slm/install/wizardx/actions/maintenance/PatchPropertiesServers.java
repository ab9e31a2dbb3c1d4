package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

/**
 * The patch properties of the servers project: the last bean made is the instance.
 */
public class PatchPropertiesServers extends PatchPropertiesImpl {

	private static PatchPropertiesServers instance = null;

	public PatchPropertiesServers() {
		super();
		instance = this;
	}

	public static synchronized PatchPropertiesServers getInstance() {
		if (instance == null)
			new PatchPropertiesServers();
		return instance;
	}
}
