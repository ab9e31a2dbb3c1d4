/*
 * Reads the installed server version from WASUtil when the wizard runs, logs it at debug level and
 * keeps it for getWasVersion. At build time it declares the registry service as required.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class WasVersionCheck extends WizardAction {
	private String wasVersion;
	
	public String getWasVersion() {
		return wasVersion;
	}
	
	public void setWasVersion(String b) {
		wasVersion = b;
	}

	
	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
		WASUtil WASInfo = new WASUtil();
		wasVersion = WASInfo.getVersion();
		
		logEvent(this,"dbg", "WAS Version = "+wasVersion);
		setWasVersion(wasVersion);
	}
	public void build(WizardBuilderSupport support){
		super.build(support);
		support.putRequiredService("win32RegistryService");
	}
}
