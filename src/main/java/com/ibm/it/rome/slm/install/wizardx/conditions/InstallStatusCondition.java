package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.wizard.WizardBeanCondition;

/**
 * InstallStatus Condition
 */
public class InstallStatusCondition extends WizardBeanCondition implements MessagesInterface {

	/**
	 * 
	 * Read MessagesInterface.java to know msgId 
	 * 
	 */
	public boolean evaluateTrueCondition() {
		GenericSoftwareObject slmRoot = (GenericSoftwareObject)BeanProvider.getRoot();
		int installStatus = slmRoot.getInstallStatus();
		
		// Every install status other than 5 counts as success.
		boolean result = true;
		// status 5: install action failed
		if (installStatus == 5) {
			result = false;	
		}

		logEvent(this, "msg1", "InstallStatusCondition Return Value = " + result);
		return result;
	}//end evaluateTrueCondition()

	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName() {
		return "Check Install Action Failed";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe() {
		return "Sample condition that checks the status of product tree.";
	}//end describe()
}
