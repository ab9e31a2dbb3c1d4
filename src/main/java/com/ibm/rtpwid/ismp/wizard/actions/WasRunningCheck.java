/*
 * Checks whether WAS is active, stores the result in wasRunning, and when it is not, asks the user
 * whether to continue or quit.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import javax.swing.JOptionPane;

public class WasRunningCheck extends WizardAction {
	
	private boolean wasRunning;
	
	public boolean getWasRunning() {
		return wasRunning;
	}
	
	public void setWasRunning( boolean running ) {
		wasRunning = running;
	}
	
	
	public void execute(WizardBeanEvent event) {
		
		WASUtil WASInfo = new WASUtil();
		
		wasRunning = WASInfo.isServerActive();
		logEvent( this, "dbg", "WAS running = " + wasRunning );
		
		setWasRunning( wasRunning );
		
		if (!wasRunning) {
			
			String WASRunningString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , WasNotRunning)").trim();
			String okString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , okButton)").trim();
			String cancelString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , cancelButton)").trim();
			
			// The dialog returns the index of the clicked option, so OK gives 0, equal to
			// OK_OPTION; Cancel gives 1 and closing the dialog gives CLOSED_OPTION, and both of
			// these exit the wizard with status 1.
			int result = JOptionPane.showOptionDialog(null,WASRunningString,"",JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE,null,
					new String[] {okString, cancelString},okString);
			if (result != JOptionPane.OK_OPTION) {
				getWizard().exit(1);
			}
		}
		
	}
	
	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		// Declares the Windows registry service as a build requirement.
		support.putRequiredService("win32RegistryService");
	}
	
}
