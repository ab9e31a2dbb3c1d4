package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;

/**
 * Bean holding the settings of one patch component. It has no execute logic of its own.
 */
public class L3ComponentProperties extends WizardAction {
	
	public String l3Component = "";
	public String prereqFixPack = "";
	public String supersededPatches = "";
	
	/**
	 * @return Returns the l3Component.
	 */
	public String getL3Component() {
		return l3Component;
	}
	/**
	 * @return Returns the prereqFixPack.
	 */
	public String getPrereqFixPack() {
		return prereqFixPack;
	}
	/**
	 * @return Returns the supersededPatches.
	 */
	public String getSupersededPatches() {
		return supersededPatches;
	}
	/**
	 * @param component The l3Component to set.
	 */
	public void setL3Component(String component) {
		l3Component = component;
	}
	/**
	 * @param fixPack The prereqFixPack to set.
	 */
	public void setPrereqFixPack(String fixPack) {
		prereqFixPack = fixPack;
	}
	/**
	 * @param patches The supersededPatches to set.
	 */
	public void setSupersededPatches(String patches) {
		supersededPatches = patches;
	}
}
