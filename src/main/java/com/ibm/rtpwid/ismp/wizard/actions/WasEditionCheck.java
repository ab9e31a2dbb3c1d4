/*
 * Reads the installed WAS edition through WASUtil when run, logs it and stores it in the
 * wasEdition property for other beans to read.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class WasEditionCheck extends WizardAction {
	
	private String wasEdition;
	
	public String getWasEdition() {
		return wasEdition;
	}
	
	public void setWasEdition( String edi ) {
		wasEdition = edi;
	}
	
	
	public void execute(WizardBeanEvent event) {
		
		WASUtil WASInfo = new WASUtil();
		
		wasEdition = WASInfo.getEdition();
		logEvent( this, "dbg", "WAS Edition = " + wasEdition );
		
		setWasEdition( wasEdition );
		
	}
	
	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		// Declares the Windows registry service as a requirement when the wizard is built.
		support.putRequiredService("win32RegistryService");
	}
	
}
