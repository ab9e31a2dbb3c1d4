package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class SetWinUninstallDisplayName extends WizardAction {

  private String valueName = "DisplayName";
  
  private String uninstDisplayName;
    
	public String getUninstDisplayName() {
		return uninstDisplayName;
	}
	
	public void setUninstDisplayName(String uninstDisplayName) {
		this.uninstDisplayName = uninstDisplayName;
	}
		
	public SetWinUninstallDisplayName() {
		super();
	}
	
	/**
	* Writes the uninstall display name into the product's Uninstall registry key.
	*/
	public void execute(WizardBeanEvent event) {

		try {
			ProductService service     = null;
			Win32RegistryService regserv = null;
			String key         = "";
			
			//Use ProductService to retrieve the Product Bean UID from the Software Object Key.
			service = (ProductService)getService("productService");
			// The registry subkey name is the product bean's UID, read from its SoftwareObjectKey.
			SoftwareObjectKey sok = (SoftwareObjectKey)service.getProductBeanProperty("/product.xml", null, "key");
			String id = sok.getUID();
								
			key = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + id;
			
			regserv = (Win32RegistryService)getService("win32RegistryService");
			
			logEvent(this, "dbg", "Updating uninstall display name key: " + key);
			logEvent(this, "dbg", "Setting uninstall display name: " + resolveString(uninstDisplayName));
			// The 4 is passed to the registry service as the root key; the false flag is passed
			// through unchanged.
			regserv.setStringValue(4, key, valueName, false, resolveString(uninstDisplayName));
		} catch( ServiceException se ) {
			logEvent(this, "err", "Could not instantiate Service: " + se.toString());
			logEvent(this, "err", se.getMessage());
			MessageTrace.traceException(se);
		}
	}
	
	/**
	* Method called by the product builder to put required services into the product builder for the behavior of this Bean.   
	*/
	public void build(WizardBuilderSupport support) {          
		super.build(support);
		// Both services used in execute must be registered here, or getService fails at install
		// time.
		support.putRequiredService("productService");
		support.putRequiredService("win32RegistryService");
	}
}
