package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.StartTagResolverProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Customized consumable to drive the StartTagResolver action.
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeStartTagResolver extends ProductItem implements Consumable {
	
	public static final String CR =
			"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Creates a new ConsumeStartTagResolver instance.
	 */
	public ConsumeStartTagResolver( ) {
		super();
		try {
			// Loaded before the constructor with arguments reads step descriptions through
			// getString.
			iBundle = ResourceBundle.getBundle("InstallMessage");
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}
	/**
	 * Creates a new ConsumeStartTagResolver instance.
	 * @param fileName is the file where the result of the tag resolution process is stored
	 * @param component admin or runtime 
	 */
	public ConsumeStartTagResolver( String fileName, String component ) {
		this();
		options.setProperty("execclass", StartTagResolverProductAction.class.getName());
		String description = null;
		// Only the exact trimmed value "admin" picks the admin text; any other value, including
		// "Admin", gets the runtime text. A null component throws NullPointerException.
		if("admin".equals(component.trim()))
			description = getString("step_tagResolverAdmin").replaceAll("''","'");
		else
			description = getString("step_tagResolverRuntime").replaceAll("''","'");
		options.setProperty("description", description);
		options.put("file.name", fileName);
	}
	
	/**
	 * To instruct the custom consumable with the new JCMA model
	 * In this way the consumable will populate the specific property of the
	 * underlaying custom action with the JCMA data model.
	 * @throws Exception raise an exception if an inconsistent entry is detected
	 * in the JCMA data model.
	 */
	
	public void setActionProperties() throws Exception {
		try {
			StartTagResolverProductAction myAction = (StartTagResolverProductAction)exec;
			myAction.setTagFileName(options.getProperty("file.name", "NONE"));
		} //try
		catch (Exception e) {
			throw e;
		} //catch (Exception e)
	} //setActionProperties
	
	/**
	 * In this second version of cmismp handle two phase of execution of a consumable
	 * the first phase could be the "preview phase" in witch we show to the user
	 * all the best representative property about the consumable...
	 * @return array of string for the generation of event console records.
	 */
	public String[] getPreviewDetails() {
		String[] details = new String[1];
		details[0] =  getString("file.name")+" = "+options.getProperty("file.name");
		return details;
	} //getPreviewDetails
	
} //ConsumeStartTagResolver
