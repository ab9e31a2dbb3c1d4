package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

/**
 * IsWasRunning is used to determine if WAS is running at this moment
 */
public class IsWasRunning extends WizardAction {

	   /**
	    * Holds "true" or "false" as text so the wizard can compare it as a string; it is null
	    * until execute runs.
	    */
	   private String wasRunning;
	   private boolean boolWasRunning;
	    
	   /**
	     * Determine if WAS is running
	     * @return wasRunning
	     */
	   public String getWasRunning() {
	       return wasRunning;
	   }
	    
	   public void setWasRunning(String running) {
	        wasRunning = running;
	   }


	/**
	 * This method is called by the Wizard Engine at runtime and checks whether the WAS server is active.
	 * @param event the wizard bean event
	 */
	public void execute(WizardBeanEvent event) {
		// A new WASUtil is created on every run, so the result shows the server state at that
		// moment.
		WASUtil WASInfo = new WASUtil();
		
		boolWasRunning = WASInfo.isServerActive();
		if(boolWasRunning)
			wasRunning = "true";
		else
			wasRunning = "false";
		setWasRunning(wasRunning);
		logEvent(this, "dbg", "WAS running = " + getWasRunning());

	}
	
	/**
	  * This method is called at build time to register the services required at runtime.
	  */
	public void build(WizardBuilderSupport support) {
		super.build(support);
		// Declared so that the Windows registry service is packed with the installer.
		support.putRequiredService("win32RegistryService");
	}
	
}
