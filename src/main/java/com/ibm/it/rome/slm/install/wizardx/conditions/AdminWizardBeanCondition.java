package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

/**
 * AdminWizardBeanCondition.java
 * This represents WizardBeanCondition that checks for ability to perform admin actions.
 */
public class AdminWizardBeanCondition extends WizardBeanCondition implements MessagesInterface
{
	/**
	 * 
	 * Read MessagesInterface.java to know msgId 
	 *
	 * @return true if the current user has admin/root privileges
	 */
	public boolean evaluateTrueCondition()
	{
		// Stays false when the security service cannot be obtained, so a lookup failure is treated
		// as a non-admin user.
		boolean isAdmin = false;
		try
		{
			// The service is found by the name "securityService", which build() registers as
			// required; the two names must match.
			SecurityService securityService = (SecurityService)getWizardBean().getWizard().getServices().getService("securityService");
			isAdmin = securityService.isCurrentUserAdmin();
		}
		catch(ServiceException se)
		{
			logEvent(this, "err", "Exception, Error getting user: "+se);
		}
		// Logged on both the success and the failure path, so the log always records the value
		// returned.
		logEvent(this, "msg1", "Current user is admin = "+isAdmin);
		
		return isAdmin;
	}
	
	/**
	 * This method is invoked anytime an object instance of a bean is 
	 * created. 
	 * 
	 * @param support instance of broker for resolving system requirements
	 */
	public void build(WizardBuilderSupport support) 
	{
		// Declares the service that evaluateTrueCondition() looks up at run time.
		support.putRequiredService("securityService");
	}

	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName() 
	{
		return "Admin Condition";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe() 
	{
		String description = "User must ";
		// evaluate value 2: condition must not be satisfied
		if (this.getEvaluate() == 2)
		{
			description += "not ";
		}
		description += "have admin/root privileges.";
		
		return description;
	}
}
