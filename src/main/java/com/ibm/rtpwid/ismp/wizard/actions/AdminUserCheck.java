package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.os400.Os400Sys;
import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

/*
 *
 *	This class checks whether the current user has administrative privileges.
 */
public class AdminUserCheck extends WizardAction
{
    /**
     * Holds "true" or "false" once execute has run, and null before that.
     */
    private String isUserAdmin;

    /**
     * Get the isUserAdmin variable from the wizard bean
     * @return A string indication of the isAdminUserStatus
     */
    public String getIsUserAdmin()
    {
       return isUserAdmin;

    }
    /** Set the result of the adminUserCheck
     *  @param sIsUserAdmin The string showing the result of the admin check
     */

    public void setIsUserAdmin(String sIsUserAdmin)
    {
       isUserAdmin = sIsUserAdmin;
    }

    /**
     * Execute this action. This method gets called by the install wizard framework.
     * @param event The bean event
     */
    public void execute(WizardBeanEvent event)
    {
		boolean bIsUserAdmin = false;
        
		String sOSTag = DGYUtil.getTargetOSTag();
		
		// On OS4 the check goes through Os400Sys against the AS400 connection, and the security
		// service is never asked.
		if (sOSTag.equals("OS4") == true)
		{
	    	bIsUserAdmin = Os400Sys.isUserAdmin(DGYUtil.getAS400());
		} 
		else
		{
			try 
			{
				SecurityService secService =  (SecurityService) getService("securityService");
				bIsUserAdmin = secService.isCurrentUserAdmin();
			} 
			catch (ServiceException e) 
			{
				// A failed service lookup is logged and the result stays false, so the user counts
				// as not an admin.
				logEvent(this, "err", e.getMessage());
			}
		}

		logEvent(this, "dbg", "AdminUserCheck result is: " + bIsUserAdmin);
		// The result is stored as the text "true" or "false" because the bean property is a
		// String.
		setIsUserAdmin(new Boolean(bIsUserAdmin).toString());
    }


    /**
     * Build this bean for building the wizard. This method gets called by the build framework.
     * @param support The wizard builder support
     */

    public void build(WizardBuilderSupport support)
    {
        // Declares securityService so the build includes it, since execute looks it up by that
        // name.
        support.putRequiredService("securityService");
    }

}
