package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardServices;

/**
 * MediaSourceLocation is used to determine the source media of the setup image
 */
public class MediaSourceLocation extends WizardAction {

		/**
		 * Stays empty until execute runs or a value is set in the builder.
		 */
		private String mediaSourceLocation = "";

        /**
	     * Return the media source location of the setup image
	     * @return mediaSourceLocation
	     */
	    public String getMediaSourceLocation() {
	        return mediaSourceLocation;
	    }
	    
	    /**
	     * Set the source media location of the setup image
	     */
	    public void setMediaSourceLocation(String mediaSourceLocation) {
	        this.mediaSourceLocation = mediaSourceLocation;
	    }


	/**
	 * This method is called by the Wizard Engine at runtime and determines the source media location,
	 * storing it in the is.external.home system property when not already set.
	 * @param event the wizard bean event
	 */
	public void execute(WizardBeanEvent event) {
		try
		{
		
			// A value that is already set wins, so only the first run or an outside setting
			// decides the location.
			if(System.getProperty("is.external.home") != null) {
				setMediaSourceLocation(System.getProperty("is.external.home"));
				logEvent(this, "dbg", "Media Source Location=" + getMediaSourceLocation());
			} else {				
				String mediaHomeDir = "";
				 // determine the media source location
        		WizardServices wizService = DGYUtil.getWizardService();
        		mediaHomeDir = wizService.getMediaArchiveHome();
				// The parent of the media archive home is used, so a home of /cd/setup gives /cd.
				mediaHomeDir = FileUtils.getParent(mediaHomeDir);
				// Stored as a system property so later beans and later runs reuse the same
				// location.
				System.setProperty("is.external.home",mediaHomeDir);
				setMediaSourceLocation(System.getProperty("is.external.home"));
				logEvent(this, "dbg", "Media Source Location=" + getMediaSourceLocation());
			 }
			
					
	    }
	    catch(Exception e) {
	    	// A missing wizard service, which DGYUtil holds only after InitializeToolkit runs,
	    	// ends up here and leaves the location unchanged.
	    	MessageTrace.traceException(e);
	    }
	}

	/**
	  * This method is called at build time; nothing beyond the default build is needed.
	  */
	public void build(WizardBuilderSupport support) {
		super.build(support);

	}
	
}
