/*
 * Looks up the installer's shared services once, when the wizard runs this action, and keeps them
 * in static fields so other classes can reach them through static getters without holding a bean.
 * build declares the services the wizard must bundle, and execute fetches them and records this
 * bean as the shared logger. Every getter returns null until execute has run, so callers rely on
 * this action executing earlier in the wizard sequence.
 */
package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.service.legacyregistry.LegacyRegistryService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;

/**
 * This bean implements common services provider.
 */
public class ServiceProvider extends WizardAction implements MessagesInterface {

	// Services
	private static ProductService productService = null;
	private static FileService fileService = null;
	private static RegistryService registryService = null;
	private static SecurityService securityService = null;
	private static LegacyRegistryService legacyRegistryService = null;
	/**
	 * Set in execute; InstallStepsProvider's constructor reads it through getLogger to log its
	 * events.
	 */
	private static WizardBean logger;
    
	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardBean#build(com.installshield.wizard.WizardBuilderSupport)
	 */
	public void build(WizardBuilderSupport support) {

		// These names must match the getService lookups in execute exactly, including the
		// lowercase legacyregistryService.
		support.putRequiredService("productService");
		support.putRequiredService("fileService");
		support.putRequiredService("registryService");
		support.putRequiredService("securityService");
		support.putRequiredService("legacyregistryService");
	}

	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute( WizardBeanEvent evt  ) {
		logEvent(this,"msg2", "Start execute()");
		// Assigned before the lookups, so getLogger still returns a bean if a lookup below fails.
		logger = this;
		// A ServiceException stops the remaining lookups, and the fields after the failing one
		// keep their previous values.
		try {
			productService = (ProductService)getService("productService");
			fileService = (FileService) getService("fileService");
			registryService = (RegistryService) getService("registryService");
			securityService = (SecurityService) getService("securityService");
			legacyRegistryService = (LegacyRegistryService) getService("legacyregistryService");
		} catch (ServiceException e) {
			logEvent(this,"err", LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "errorOccured") + e);
		}
		logEvent(this,"msg2", "Stop execute()");
	}

	
	public static FileService getFileService() {
		return fileService;
	}
	
	/**
	 * BeanProvider.getProductTree calls this to load the product tree.
	 */
	public static ProductService getProductService(){
		return productService;
	}

	public static RegistryService getRegistryService() {
		return registryService;
	}

	public static SecurityService getSecurityService() {
	    return securityService;
	}

	public static LegacyRegistryService getLegacyRegistryService() {
	   	return legacyRegistryService;
	}

	public static WizardBean getLogger() {
		return logger;
	}
}
