package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.legacyregistry.LegacyRegistryService;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * LegacyAlreadyInstalledCondition.java
 * This represents WizardBeanCondition that checks for if the software is already installed as specified in product tree.
 */
public class LegacyAlreadyInstalledCondition extends WizardBeanCondition implements MessagesInterface
{
	/**
	 * "0" turns the version comparison off; any other value turns it on.
	 */
	private String checkVersion = "0";
	/**
	 * Names the product tree bean whose key UID is looked up in the legacy registry and whose
	 * version is read from /product.xml.
	 */
	private String beanID = "SLMRoot";
	
	/**
	 * 
	 * Read MessagesInterface.java to know msgId 
	 * 
	 * @return true if already installed (legacy registry) or upgradable
	 */
	public boolean evaluateTrueCondition() {
		logEvent(this,"msg2", "Start evaluateTrueCondition()");
		// Stays false when there is no legacy entry, when the installed version is not older, or
		// when a service lookup fails.
		boolean isAlreadyInstalled = false;
		try
		{
			WizardServices services = getWizardBean().getWizard().getServices();
			// This lookup name must match the one registered in build().
			LegacyRegistryService registryService = (LegacyRegistryService)services.getService("legacyregistryService");
			LegacySoftwareObject[] softwareObjects = registryService.getSoftwareObjects(services.resolveString("$P("+beanID+".key.UID)"));
			if (softwareObjects.length>0) {
				if (!checkVersion.equals("0")) {
					SoftwareVersion currentSWOVersion = null;
					SoftwareVersion newSWOVersion = null;
					
					currentSWOVersion = softwareObjects[0].getKey().getVersion();
					// Publishes the installed version as a JVM-wide system property, only when the
					// version check runs.
					System.setProperty ("installedVersion", currentSWOVersion.getFormatted());
			               
					ProductService productService = (ProductService)services.getService("productService");
                    
					SoftwareObject softwareObjectProduct = (SoftwareObject)productService.getSoftwareObjectTree("/product.xml", new String[] { "key" }).getBean(beanID);
					newSWOVersion = softwareObjectProduct.getKey().getVersion();
					// Only the first legacy entry is compared.
					int result = newSWOVersion.compareTo(currentSWOVersion);
					// True only when the product's version is strictly newer than the installed
					// one; an equal version gives false.
					isAlreadyInstalled = (result > 0);	
				}
				else {
					// Without the version check, any legacy registry entry counts as installed.
					isAlreadyInstalled = true;
				}
			}
			logEvent(this,"msg1", beanID+" is installed = "+isAlreadyInstalled);
		}
		catch(ServiceException se)
		{
			logEvent(this, "err","Exception "+se);
			se.printStackTrace();
		}
		
		logEvent(this,"msg2", "Stop evaluateTrueCondition()");
		return isAlreadyInstalled;
	}
	
	/**
	 * This method is invoked anytime an object instance of a bean is 
	 * created. 
	 * 
	 * @param support instance of broker for resolving system requirements
	 */
	public void build(WizardBuilderSupport support) 
	{
		support.putRequiredService("registryService");
		support.putRequiredService("productService");
		support.putRequiredService("legacyregistryService");
	}

	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName() 
	{
		return "Already Installed/Upgrade Condition (from legacy VPD)";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe() 
	{
		return "Returns true if the current product is already installed or if is a Upgrade (according to leagcy VPD).";
	}

	/**
	 * @return the checkVersion
	 */
	public String getCheckVersion() {
		return checkVersion;
	}

	/**
	 * @param checkVersion the checkVersion to set
	 */
	public void setCheckVersion(String checkVersion) {
		this.checkVersion = checkVersion;
	}

	/**
	 * @return the beanID
	 */
	public String getBeanID() {
		return beanID;
	}

	/**
	 * @param beanID the beanID to set
	 */
	public void setBeanID(String beanID) {
		this.beanID = beanID;
	}
}
