package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.it.rome.slm.install.wizardx.actions.UnsetL3Components;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ActivatePatchingIsmpFeatures;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.IOException;
import java.util.List;

//******************************************************************************
public class UpdateProdXmlProductAction extends CommonProductAction implements Executable {

	public static final String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";

	private StringBuffer stdOut = new StringBuffer();
	private StringBuffer stdErr = new StringBuffer();
	private String	installationDirectory	= "";
	private String 	onFailSummaryMessage 	= "";
	private String 	newProductVersion		= "";
	private String	integrationEnabled		= "";	
/**
 * The purpose of this method is to extend the install method of super
 * class, so this could be overridden for specific install behavior
 */
//******************************************************************************
public void install(ProductActionSupport ps) throws ProductException {

    logEvent(this, "dbg", "Enter install" );

    // Execute instructions
    executeCmd();
   	
	logEvent(this, "dbg", "Exit install" );
    
} // end of install
/**
 * Nothing is undone on uninstall.
 */
//******************************************************************************
public void uninstall(ProductActionSupport ps) throws ProductException {

} // end of uninstall
//******************************************************************************
public void build(ProductBuilderSupport ps) {

	super.build(ps);

	try {
		ps.putClass(ExceptionHelper.class.getName());
			
		
	} catch (Exception e) {
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
	} // end of try..catch
		
} // end of build
/**
 * Updates the product.xml file; returns 0 on success, 8 when the update fails.
 */
//******************************************************************************
public int exec() {

    logEvent(this, "dbg", "Entering exec");

    // Execute instructions
    int returnCode = 0;

    try {
		// The executor attempts to execute the command
		try {
				executeCmd();
				// we must set the exit value
				stdOut.append('\n' + getString("MESSAGE_command_complete"));
			} catch (Exception e) {
				// we must set the exit value
				stdOut.append( '\n' + getString("ERROR_command_failed") );
				returnCode = 8;
			} // end of try..catch
	} catch (Throwable e) {
		// errors are swallowed; the current return code is reported
	} // end of try..catch
	logEvent(this, "dbg", "Exit exec");
	return returnCode;
} // end of method exec
//******************************************************************************
private void executeCmd() throws ProductException {

	logEvent(this, "msg2", "Start executeCmd()");

	// reset stdout and stderr StringBuffer
	stdErr = new StringBuffer();
	stdOut = new StringBuffer();

	// register the real command
	registerInstallCommand("Update fix registry file");
	
    try {
			// updateProdXmlFile returns true on error, so true here means failure.
			if(updateProdXmlFile()) {
			throw new ProductException(601, "An Error Occurred during product.xml update");
		} // end of if

    } catch (Throwable e) {
		// Also catches the ProductException thrown just above and throws a new 601, so the message
		// is always the generic one.
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        // build a message to explain what happened
		stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
		stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
        throw new ProductException(601, "Exception trown updateing the product.xml file");
    } // end of try ... catch

	logEvent(this, "msg2", "Stop executeCmd()");

} // end of executeCmd
/**
 * Updates version, directories, integration status and components in product.xml.
 * @return boolean true if an error occurred
 */
//******************************************************************************
private boolean updateProdXmlFile (){

	boolean errorResult = false;
	ProductXml productXml = null;

	logEvent(this, "msg1", "installationDirectory = " + installationDirectory);

	// $N(...) is resolved, then trimmed, to give the product.xml path under the installation
	// directory.
	String productXMLDir = resolveString("$N(" + installationDirectory + "/product.xml)");

	logEvent(this, "msg1", "productXMLDir = " + productXMLDir);

	String productXmlPath = productXMLDir.trim();

	try {

		String upgradeValue = resolveString("$W(SLMRoot.upgrade)");
		// During an upgrade a new ProductXml instance is built; otherwise getInstance is used.
		productXml	= upgradeValue.equalsIgnoreCase("true") ? ProductXml.getNewInstance(productXmlPath) : ProductXml.getInstance(productXmlPath);
		logEvent(this, "msg1", productXmlPath);	
		
	} catch (Exception e) {
		logEvent(this, "err", productXmlPath + "  error opening productXml");
		// Each failure logs onFailSummaryMessage only when it is non-empty, and returns true
		// without writing the file.
		errorResult = true;
		if (!onFailSummaryMessage.equals(""))
			logEvent(this, "err", onFailSummaryMessage);
		return errorResult;
	} // end of try..catch

	if (productXml == null) {
		logEvent(this, "err", "productXml not found ");
		errorResult = true;
		if (!onFailSummaryMessage.equals(""))
				{
				logEvent(this, "err", onFailSummaryMessage);
				}
		return errorResult;
	} // end of if
		 
	String patchType = resolveString("$W(patchProperties.patchType)"); 

	logEvent(this, "msg1", "Patch type: " + patchType);
	
	logEvent(this, "msg1", "Updating product version " + newProductVersion);
	
	productXml.updateProductVersion(newProductVersion);
	
	logEvent(this, "msg1", "Updating product installation dir " + installationDirectory);
	
	productXml.updateInstallDirectory(resolveString(installationDirectory));
	
	// The backup directory is written for every patch type except a fresh ProductGA install;
	// ProductGA counts only during an upgrade.
	if ( ! (patchType.equalsIgnoreCase("ProductGA")) || 
		((patchType.equalsIgnoreCase("ProductGA")) && (resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("true")))) {
	
	   	logEvent(this, "msg1", "Updating product backup dir " + resolveString("$W(backupDirectoryPanel.backupDir)"));

		productXml.updateBackupDirectory(resolveString("$W(backupDirectoryPanel.backupDir)"));
			
	}
	
	// A fresh install takes integration status from the configured property; an upgrade keeps the
	// value resolved from setIntegrationStatus.
	if(resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false")) {

        logEvent(this, "msg1", "Updating product integration status " + resolveString(integrationEnabled));
	
		productXml.updateIntegrationStatus(resolveString(integrationEnabled));
	
	}
	else {
	
	    logEvent(this, "msg1", "Updating product integration status " + resolveString("$W(setIntegrationStatus.integrationStatus)"));
	
		productXml.updateIntegrationStatus(resolveString("$W(setIntegrationStatus.integrationStatus)"));
		
	}
	String currentComponent = null;
	
	logEvent(this, "msg1", "Updating components:");
	
	// A fresh ProductGA install records the active L3 components; every other case records the
	// patching components.
	List components = ((patchType.equalsIgnoreCase("ProductGA"))&&(resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false"))) ? UnsetL3Components.getActiveL3Components() : ActivatePatchingIsmpFeatures.getPatchingL3Components();
         
	int size = components.size();
         
	for(int i=0 ; i<size; i++) {
         
		currentComponent = (String)components.get(i);
        
		logEvent(this, "msg1", "Updating component: " + currentComponent);
        
		logEvent(this, "msg1", "Patch type " + patchType);
                     
		// Components already in product.xml get fix names added; new ones either get fix names or,
		// for other patch types, are added as TLM components.
		if(productXml.compNameFound(currentComponent)) {
			
			if(patchType.equals("InterimFix")) {
				applySupersededPatches(currentComponent, productXml, false);
				productXml.addIntFixName(currentComponent, PatchProperties.getInstance().getPatchName());
			} // end of if
			else {
				
				if(patchType.equals("FixPack")) {
					// A FixPack clears the component's interim fixes before recording superseded
					// fix packs and its own name.
					productXml.removeAllInterimFix(currentComponent);
					applySupersededPatches(currentComponent, productXml, true);
					productXml.addFixPackName(currentComponent, PatchProperties.getInstance().getPatchName());
				} // end of if
				
			} // end of if..else

		} // end of if
		else { // The component name for this patch wasn't found yet in product.xml
		
				if(patchType.equals("InterimFix")) {
					applySupersededPatches(currentComponent, productXml, false);
					productXml.addIntFixName(currentComponent, PatchProperties.getInstance().getPatchName());
				} // end of if
				else {
					
					if(patchType.equals("FixPack")){
						applySupersededPatches(currentComponent, productXml, true);
						productXml.addFixPackName(currentComponent, PatchProperties.getInstance().getPatchName());
					} // end of if
					else {
						// Reached for any patch type other than InterimFix or FixPack, ProductGA
						// included.
						productXml.addTLMComponent(currentComponent);
					} // end of else
				} // end of if..else
			
		} // end of if..else

	} // end of for(...
		     
	try {
			// Nothing is written until all components are updated, so an error before this leaves
			// the file on disk unchanged.
			productXml.writeXMLFile();
	} catch (IOException e) {
			errorResult = true;
			if (!onFailSummaryMessage.equals(""))
			{
					logEvent(this, "err", onFailSummaryMessage);
			}
			logEvent(this, "err", "Error writing product.xml");
			return errorResult; // exception occourred!!
	} // end of try..catch
	
	return errorResult;

} // end of method updateProdXmlFile
/**
 * Adds the patches superseded by the component to product.xml.
 * @param componentName java.lang.String
 * @param productXml com.ibm.it.rome.slm.install.util.maintenance.ProductXml
 * @param isFixPack boolean
 */
private void applySupersededPatches(String componentName, ProductXml productXml, boolean isFixPack) {
	
	String[] applySupersededAsArray;
	
	int numberOfLevels;
			
	// get supersededPatches for this component
	applySupersededAsArray = StringToArrayTokenizer.convert(resolveString("$W(" + componentName + ".supersededPatches)"), ",");
	
	numberOfLevels = applySupersededAsArray.length;
	for(int k=0 ; k<numberOfLevels;k++) {

		if(isFixPack) {	
				// Each name is checked first so that repeated runs or duplicate list entries are
				// not recorded twice.
				if(!productXml.fixPackNameFound(componentName, applySupersededAsArray[k]))
					productXml.addFixPackName(componentName, applySupersededAsArray[k]);
			} // end of if	
		else {
				
				if(!productXml.intFixNameFound(componentName, applySupersededAsArray[k]))
					productXml.addIntFixName(componentName, applySupersededAsArray[k]);
			} // end of else if

	} // end of for(...

} // end of method applySupersededPatches
//******************************************************************************
public String getInstallationDirectory() {
	return installationDirectory;
}
//******************************************************************************
public String getOnFailSummaryMessage() {
	return onFailSummaryMessage;
}
//******************************************************************************
public void setIntegrationEnabled(String set) {
	 integrationEnabled = set;
}
//******************************************************************************
public void setInstallationDirectory(String newInstallationDirectory) {
	installationDirectory = newInstallationDirectory;
}
//******************************************************************************
public void setOnFailSummaryMessage(String newOnFailSummaryMessage) {
	onFailSummaryMessage = newOnFailSummaryMessage;
}

//******************************************************************************
public String getIntegrationEnabled() {
	return integrationEnabled;
}
//******************************************************************************
public String getNewProductVersion() {
	return newProductVersion;
}
//******************************************************************************
public void setNewProductVersion(String newNewProductVersion) {

	newProductVersion = newNewProductVersion;
	
}

//******************************************************************************
} // end of class UpdateProdXmlProductAction
