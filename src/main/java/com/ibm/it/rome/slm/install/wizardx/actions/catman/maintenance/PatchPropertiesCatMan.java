package com.ibm.it.rome.slm.install.wizardx.actions.catman.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchPropertiesImpl;

/**
 * The patch properties of the catalog manager project: the last bean made is the instance.
 */
public class PatchPropertiesCatMan extends PatchPropertiesImpl {

	private static PatchPropertiesCatMan instance = null;

	public PatchPropertiesCatMan() {
		super();
		instance = this;
	}

	public static synchronized PatchPropertiesCatMan getInstance() {
		if (instance == null)
			new PatchPropertiesCatMan();
		return instance;
	}
}
