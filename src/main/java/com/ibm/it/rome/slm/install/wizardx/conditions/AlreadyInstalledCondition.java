package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * AlreadyInstalledCondition.java
 * This represents WizardBeanCondition that checks for if the software is already installed as specified in product tree.
 */
public class AlreadyInstalledCondition extends WizardBeanCondition implements MessagesInterface
{
	/**
	 * "0" turns the version comparison off; any other value turns it on.
	 */
	private String checkVersion = "0";
	/**
	 * Names the product tree bean whose key UID is looked up in the registry and whose version is
	 * read from /product.xml.
	 */
	private String beanID = "SLMRoot";
	
	/**
	 * 
	 * Read MessagesInterface.java to know msgId 
	 * 
	 * This condition will return true if one of the following is true:
	 * - Old version is installed and is inferior (Upgrade) OR
	 * - the component is installed and its version is not checked
	 * 
	 * @return true if already installed or upgradable
	 */
	public boolean evaluateTrueCondition() {
		logEvent(this,"msg2", "Start evaluateTrueCondition()");
		// Stays false when the registry has no entry, when the installed version is equal or
		// newer, or when a service lookup fails.
		boolean isAlreadyInstalled = false;
		try
		{
			WizardServices services = getWizardBean().getWizard().getServices();
			RegistryService registryService = (RegistryService)services.getService("registryService");
			
			//getSoftwareObjects() will return the SoftwareObjects stored in the registry 
			SoftwareObject[] softwareObjects = registryService.getSoftwareObjects(services.resolveString("$P("+beanID+".key.UID)"));
			
			// If the component was there: it is in the registry
			if (softwareObjects.length>0) {
				// if no check on version is needed, default behaviour: return true
				if (!checkVersion.equals("0")) {
					SoftwareObject currentSWO = null;
					SoftwareVersion currentSWOVersion = null;
					SoftwareVersion newSWOVersion = null;
					
					//get the generic software object element
					currentSWO = softwareObjects[0];
					//get the version of its key
					currentSWOVersion = currentSWO.getKey().getVersion();
					// Publishes the installed version as a JVM-wide system property; it is set
					// only when the version check runs and an entry exists.
					System.setProperty ("installedVersion", currentSWOVersion.getFormatted());
			               
					// get new version
					ProductService productService = (ProductService)services.getService("productService");
					
					/* 	Get the software object tree defined in the product.xml file,
					 * 	retrieving the "key" property, which holds the version
					 */
					SoftwareObject softwareObjectProduct = (SoftwareObject)productService.getSoftwareObjectTree("/product.xml", new String[] { "key" }).getBean(beanID);
					newSWOVersion = softwareObjectProduct.getKey().getVersion();
					// Only the first registry entry is compared, even when several share the UID.
					int result = newSWOVersion.compareTo(currentSWOVersion);
					// True only when the product's version is strictly newer, so an equal version
					// reinstall gives false. For example, 2.1 against an installed 2.0 gives true,
					// and 2.0 against 2.0 gives false.
					isAlreadyInstalled = (result > 0);	
				}
				else {
					// Without the version check, any registry entry is enough to count as
					// installed.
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
		// Both services looked up in evaluateTrueCondition() are declared here.
		support.putRequiredService("registryService");
		support.putRequiredService("productService");
	}

	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName() 
	{
		return "Already Installed/Upgrade Condition";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe() 
	{
		return "Returns true if the current product is already installed or if is a Upgrade.";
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
