/*
 * Copies an installed product's location from the install registry onto a product bean. execute()
 * looks up registered software objects by the bean's key UID. It writes the first object's install
 * location into the bean's installLocation property in /product.xml. build() declares the two
 * services that this lookup needs at run time.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class SetInstallLocation extends WizardAction implements MessagesInterface {

	/**
	 * Used both to build the registry key and as the target bean; the default is "SLMRoot".
	 */
	private String beanID="SLMRoot";
	
	/**
	 * This action sets the install location of the bean to the location
	 * of the registered software object.
	 */
	public void execute(WizardBeanEvent event) {
		setInstallLocation();
	}

	/**
	 * Reads the install location from the registry and stores it in the product bean
	 */
	private void setInstallLocation() {
		logEvent(this, "msg2", "Start setInstallLocation()");
			
		try {
			WizardServices services = getWizard().getServices();
			RegistryService registryService = (RegistryService)services.getService("registryService");
			// With the default bean id the expression is "$P(SLMRoot.key.UID)", the UID property
			// of that bean.
			String key = services.resolveString("$P("+beanID+".key.UID)");
			SoftwareObject[] softwareObj = registryService.getSoftwareObjects(key);

			// When nothing is registered under the key, the bean's installLocation is left
			// unchanged. When several objects match, only the first is used.
			if (softwareObj.length>0) {
				String installLocation = softwareObj[0].getInstallLocation();
				logEvent(this, "msg1", "Product install location: "+installLocation);
				ProductService productService = (ProductService) services.getService( "productService" );
				productService.setProductBeanProperty("/product.xml", beanID, "installLocation", installLocation);
			}
			logEvent(this, "msg2", "Stop setInstallLocation()");
		} catch (ServiceException e) {
			logEvent( this, "err", "Exception"+ e);
		}	
 
	}
	
	  /**
	   * Registers both services with the builder so that the getService calls in
	   * setInstallLocation can find them when the wizard runs.
	   */
	  public void build(WizardBuilderSupport builder) {
	    builder.putRequiredService("registryService");
	    builder.putRequiredService("productService");
	  }
	  
	/**
	 * Bean ID
	 */
	public String getBeanID() {
		return beanID;
	}

	/**
	 * Bean ID
	 */
	public void setBeanID(String string) {
		beanID = string;
	}

}
