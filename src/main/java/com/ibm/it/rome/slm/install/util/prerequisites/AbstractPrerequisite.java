package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;

/**
 * A prerequisite product (application server, database) looked for in a folder: what was
 * found there (path, version), and whether that version is supported.
 */
public abstract class AbstractPrerequisite {

	/** the bean that runs the probe (logging, services) */
	protected WizardBean wizardBean = null;

	protected WizardBeanEvent wizardEvent = null;

	/** the bean that receives what was found */
	protected PrerequisiteInfo targetBean = null;

	protected String path = null;

	protected String version = "No";

	protected boolean installed = false;

	protected boolean versionSupported = false;

	public void setServiceOriginator(WizardBean bean) {
		wizardBean = bean;
	}

	public void setWizardEvent(WizardBeanEvent event) {
		wizardEvent = event;
	}

	public void setTargetBean(PrerequisiteInfo bean) {
		targetBean = bean;
	}

	public boolean isInstalled() {
		return installed;
	}

	public boolean isVersionSupported() {
		return versionSupported;
	}

	/** Looks for the product in the folder. */
	public abstract void gatherInfoFromPath(String path);

	/** Stores what was found into the target bean. */
	public abstract void storeInfoIntoBean();

	/** Stores what was found into the JVM properties (JVMProperties). */
	public abstract void storeInfoIntoJVM();
}
