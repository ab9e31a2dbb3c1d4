/*
 * Asks WASUtil, when the wizard runs, whether server security is enabled, and keeps the answer in
 * wasEnabled as the string "true" or "false", readable through getWasEnabled. At build time it
 * also declares the registry service as required.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class WasSecurityCheck extends WizardAction {
	private String wasEnabled;
	private boolean retEnabled;
	
	public String getWasEnabled() {
		return wasEnabled;
	}
	
	public void setWasEnabled(String b) {
		wasEnabled = b;
	}

	
	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
		WASUtil WASInfo = new WASUtil();
		retEnabled = WASInfo.isSecurityEnabled();
		
		if(retEnabled){
			wasEnabled = "true";
		} else {
			wasEnabled = "false";
		}
		
		logEvent(this,"dbg", "WAS Security Enabled = "+wasEnabled);
		// Logs the boolean form as well, so the log shows both the raw result and its string
		// conversion.
		logEvent(this,"dbg", "WAS Security Enabled = "+retEnabled);
		setWasEnabled(wasEnabled);
	}
	public void build(WizardBuilderSupport support){
		super.build(support);
		support.putRequiredService("win32RegistryService");
	}
}
