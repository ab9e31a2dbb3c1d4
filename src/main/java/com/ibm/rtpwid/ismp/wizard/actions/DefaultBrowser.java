package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

/**
 * Determines the command for invoking the default browser on the local system.
 **/
public class DefaultBrowser extends WizardAction
{
    static final String copyright = "\n" + "\n" + "(C) Copyright Sample Vendor 2003." + "\n" + "\n";
    private String browserCommand = null;

    /**
     * Get the Browser Command property.
     * 
     * @return The command to launch the default browser
     */
    public String getBrowserCommand()
    {
        return browserCommand;
    }

    /**
     * Set the Browser Command property.
     * 
     * @param sCmd The command to launch the default browser
     */
    public void setBrowserCommand(String sCmd)
    {
    	browserCommand = sCmd;
    }


    public void build(WizardBuilderSupport support)
    {
        // Keeps the build steps from WizardAction before adding the registry service.
        super.build(support);
        // Bundles the win32RegistryService.
        support.putRequiredService("win32RegistryService");
    }
    	    
	// ---------------------------------------------------------------------
	// Performs the action for this WizardBean.
	// ---------------------------------------------------------------------
	    
    public void execute(WizardBeanEvent event)
    {
    	Browser myBrowser=null;
    	 // The class name is built from the OS tag. For a tag "X" the class loaded is
    	 // com.ibm.rtpwid.util.XBrowser.
    	 String sOSTag = DGYUtil.getLocalOSTag();
	   	
    	try
        {	
            // Load the platform-specific Browser implementation
            myBrowser = (Browser)Class.forName("com.ibm.rtpwid.util."+sOSTag+"Browser").newInstance();
    	}
    	catch(Exception exc)
    	{
    		// Any load or instantiation failure leaves browserCommand unchanged, which is null
    		// unless it was set earlier.
    		return;
    	}
    	if(myBrowser!=null)
    	    	setBrowserCommand(myBrowser.getBrowserCommand());
  }
}
