package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.UpdateProdXmlProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Customized consumable to drive the UpdateProdXML action.
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */

public class ConsumeUpdateProdXml extends ProductItem implements Consumable {

	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Creates a new ConsumeUpdateProdXml instance.
	 */

	public ConsumeUpdateProdXml() {
		super();
		try {
			// Must precede the getString call in the constructor with arguments, which reads this
			// bundle.
			iBundle = ResourceBundle.getBundle("InstallMessage");
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}

	/**
	 * Creates a new instance of ConsumeUpdateProdXml
	 * @param installationDirectory installation directory
	 * @param newProductVersion new product version
	 * @param onFailSummaryMessage Summary Message
	 * @param integrationEnabled integrationEnabled value
	 */
	public ConsumeUpdateProdXml( String installationDirectory, String newProductVersion, String onFailSummaryMessage,
		String integrationEnabled ) {
		this();
		options.setProperty("execclass", UpdateProdXmlProductAction.class.getName());
		String description = getString("step_UpdateProdXml");
		options.setProperty("description", description);
		// put rejects null values, so every argument must be non-null.
		options.put("installationDirectory", installationDirectory);
		options.put("newProductVersion", newProductVersion);
		options.put("onFailSummaryMessage",onFailSummaryMessage);
		options.put("integrationEnabled",integrationEnabled);
	}

	/**
	 * To instruct the custom consumable with the new JCMA model
	 * In this way the consumable will populate the specific property of the
	 * underlaying custom action with the JCMA data model.
	 * @throws Exception raise an exception if an inconsistent entry is detected
	 * in the JCMA data model.
	 */

	public void setActionProperties() throws Exception {
		UpdateProdXmlProductAction myAction = (UpdateProdXmlProductAction)exec;
		myAction.setInstallationDirectory(options.getProperty("installationDirectory", "NONE"));
		myAction.setNewProductVersion(options.getProperty("newProductVersion", "NONE"));
		myAction.setOnFailSummaryMessage(options.getProperty("onFailSummaryMessage", "NONE"));
		// No "NONE" default, unlike the other setters, so the action receives null when the option
		// is missing.
		myAction.setIntegrationEnabled(options.getProperty("integrationEnabled"));
	} //setActionProperties

	/**
	 * In this second version of cmismp handle two phase of execution of a consumable
	 * the first phase could be the "preview phase" in witch we show to the user
	 * all the best representative property about the consumable...
	 * @return array of string for the generation of event console records.
	 */
	public String[] getPreviewDetails() {
		// integrationEnabled is set on the action but not shown in the preview; only three entries
		// are listed.
		String[] details = new String[3];
		details[0] =  getString("installationDirectory")+" = "+options.getProperty("installationDirectory");
		details[1] =  getString("newProductVersion")+" = "+options.getProperty("newProductVersion");
		details[2] =  getString("onFailSummaryMessage")+" = "+options.getProperty("onFailSummaryMessage");
		return details;
	} //getPreviewDetails

} //ConsumeUpdateProdXml
