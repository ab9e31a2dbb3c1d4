package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.SoftwareObject;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;

/**
 * ProductFeatureInstalledCondition.java
 * Bean implementing a WizardBeanCondition to check whether or not
 * a TLM 1.1 product feature is installed on this machine.
 */
public class ProductFeatureInstalledCondition extends WizardBeanCondition implements MessagesInterface
{
	/**
	 * The key identifying the TLM 1.1 feature we're looking for
	 */
	private String featureKey = "Tivoli License Manager";
	
	/**
	 * Returns true if the registry holds at least one software object
	 * for the feature key.
	 * 
	 * @return whether or not the feature is installed.
	 */
	public boolean evaluateTrueCondition()
	{
        // The registry is queried by the raw feature key, with no wizard variable resolution.
        logEvent(this, "msg2", "Start evaluateTrueCondition()");
        
		try {
			// get all software objects for the product feature key
			SoftwareObject[] installed = ServiceProvider.getRegistryService().getSoftwareObjects(featureKey);
			
			logEvent(this, "msg1", "Feature Key \""+featureKey+"\" installed = "+(installed.length>0));
			
			// A single software object is enough to count the feature as installed.
			if( installed.length>0 ) {
		        logEvent(this, "msg2", "Stop evaluateTrueCondition() RetVal=true");
				return true;
			}						
		} catch (ServiceException e) {
	        // A registry failure is treated as the feature not being installed.
	        logEvent(this, "err", "Exception in evaluateTrueCondition(): "+e);
			e.printStackTrace();
		}
		
        logEvent(this, "msg2", "Stop evaluateTrueCondition() RetVal=false");
		return false;
	}

	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName() {
		return "Product Feature Installed Condition";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe() {
		return "Returns true if a TLM 1.1 product feature is installed";
	}

	/**
	 * @return Returns the featureKey.
	 */
	public String getFeatureKey()  {
		return featureKey;
	}

	/**
	 * @param featureKey The featureKey to set.
	 */
	public void setFeatureKey(String featureKey) {
		this.featureKey = featureKey;
	}

}
