/*
 * Determines whether product.xml can be loaded from the resolved install location and, if so,
 * reads its integration status into the integrated flag. execute must run readXmlFile before
 * checkCmIntegration, because the status is read only when readXmlFile has set prodXmlExists.
 * Errors in either step are logged and leave the flags at false. build declares productService as
 * a required service.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.ArrayList;

public class CheckIntegrationAction extends WizardAction {

	/**
	 * The path is wrapped in $N(...) before it is resolved in both reading methods.
	 */
	private String productXMLDir = "$P(SLMRoot.installLocation)/product.xml";
	/**
	 * This list is static, so every instance shares it; this class only returns it.
	 */
	private static ArrayList patchingL3Components = new ArrayList();
	
	public boolean prodXmlExists = false;
	public boolean integrated = false;

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		//check product.xml location
		readXmlFile(); 
		//chek CM integration status
	    checkCmIntegration();
		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * Product XML Parsing for integration status
	 */
	private void checkCmIntegration() {
		ProductXml refXml = null;
		logEvent(this, "dbg", "Reading product.xml");
		if (prodXmlExists) {	
			logEvent(this, "dbg", "exist product.xml");
			try {
				refXml = ProductXml.getInstance(resolveString("$N(" + productXMLDir + ")"));
				// For example, a status of "TRUE" gives true; any other text, or null, gives
				// false.
				integrated = Boolean.valueOf(refXml.getIntegrationStatus()).booleanValue();
			} catch (Exception ex) {
				logEvent(this, "err", "product.xml cannot be found");
			}
		}
	}

	/**
	 * Checks whether product.xml can be read
	 */
	private void readXmlFile() {
		ProductXml refXml;
		try {
			refXml = ProductXml.getInstance(resolveString("$N(" + productXMLDir + ")"));
			if (refXml != null) {
				prodXmlExists = true;
			}
		} catch (Exception ex) {
			logEvent(this, "err", "Cannot read product.xml");
		}
	}

	/**
	 * @return Returns the patchingL3Components.
	 */
	public static ArrayList getPatchingL3Components() {
		return patchingL3Components;
	}

	/**
	 * @return Returns the integrated.
	 */
	public boolean isIntegrated() {
		return integrated;
	}

	/**
	 * @return Returns the prodXmlExists.
	 */
	public boolean isProdXmlExists() {
		return prodXmlExists;
	}

	public void build(WizardBuilderSupport support) {
		super.build(support);
		// Declares productService so the wizard provides it when this action runs.
		support.putRequiredService("productService");
	}

	public String getProductXMLDir() {
		return productXMLDir;
	}

	public void setProductXMLDir(String productXMLDir) {
		this.productXMLDir = productXMLDir;
	}
}
