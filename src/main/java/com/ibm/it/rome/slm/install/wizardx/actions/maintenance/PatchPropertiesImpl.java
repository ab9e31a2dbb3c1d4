package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;

/**
 * The patch being applied: its name and type (ProductGA, FixPack or InterimFix), set on the
 * wizard bean of a patch project (PatchProperties picks the project's one).
 */
public abstract class PatchPropertiesImpl extends WizardAction {

	private String patchName = "";

	private String patchType = "";

	public String getPatchName() {
		return patchName;
	}

	public void setPatchName(String patchName) {
		this.patchName = patchName;
	}

	public String getPatchType() {
		return patchType;
	}

	public void setPatchType(String patchType) {
		this.patchType = patchType;
	}
}
