/*
 * Wizard condition that is true when its l3Component property, "admEar" unless set, appears in the
 * patching L3 component collection returned statically by ActivatePatchingIsmpFeatures, so the
 * result reflects whatever that collection holds when it is evaluated; describe reports the
 * component name.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ActivatePatchingIsmpFeatures;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

/**
 * True when the configured L3 component is among the components
 * selected for patching.
 */
public class L3ComponentIsToBePatched  extends WizardBeanCondition implements MessagesInterface  {

	private String l3Component = "admEar" ;

	public boolean evaluateTrueCondition(){
		return ActivatePatchingIsmpFeatures.getPatchingL3Components().contains(this.l3Component);
	}

	public String defaultName() {
		return "L3 Component Is To Be Patched";
	}

	public String describe(){
		return this.l3Component;
	}

	// getters/setters
	public String getL3Component() {
		return l3Component;
	}

	public void setL3Component(String l3Component) {
		this.l3Component = l3Component;
	}

}
