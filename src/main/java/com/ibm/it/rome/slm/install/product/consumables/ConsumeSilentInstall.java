package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.SilentInstallProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.consumables.ConsumeNLSResources;
import com.syrerio.cmismp.util.OSInfo;

import java.util.ResourceBundle;

/**
 * Customized consumable to drive the TLM SilentInstall action.
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeSilentInstall extends ProductItem implements Consumable {

	public static final String CR =
			"(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Creates a new ConsumeSilentInstall instance.
	 */
	public ConsumeSilentInstall() {
		super();
		try {
			// A lookup failure is swallowed; the message is kept in exMsg and the object is still
			// built.
			iBundle = ResourceBundle.getBundle(ConsumeNLSResources.class.getName());
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}

	/**
	 * Creates a new ConsumeSilentInstall instance.
	 * 
	 * @param description is the message to be displayed by the install cockpit
	 * @param response_file_name is the name of the reponse file for the designated product 
	 * @param what2install is the key name of the product to be installed
	 * @param indexPath is the default paht on the CD for all the installable packages
	 */
	public ConsumeSilentInstall(String description, String response_file_name, String what2install, String indexPath) {
		this();
		options.setProperty("execclass", SilentInstallProductAction.class.getName());
		// description and what2install are trimmed without a null check, so either being null
		// throws NullPointerException.
		options.setProperty("description", description.trim());
		options.put("indexpath", indexPath);
		// The index key is the trimmed product name plus a platform suffix, e.g. "agent" gives
		// "agent-UNIX", or "agent-WIND" on Windows.
		String indexkey = what2install.trim() + "-UNIX";
		if (OSInfo.getInstance().isWindows()) { // Si parte su WINDOWS
			indexkey = what2install.trim() + "-WIND";
		}
		// indexkey is stored but setActionProperties does not pass it on; the action receives
		// indexpath, what2install and responseFileName.
		options.put("indexkey", indexkey);
		options.put("responseFileName", response_file_name);
		// what2install is stored untrimmed, unlike the trimmed copy used in indexkey.
		options.put("what2install", what2install);
		
	} //public ConsumeSilentInstall (description, response_file_name, what2install, indexPath)
	
	
	/**
	 * To instruct the custom consumable with the new JCMA model
	 * In this way the consumable will populate the specific property of the  
	 * underlaying custom action with the JCMA data model.
	 * 
	 * @exception Exception It is possible to raise an exception if an inconsistent entry is detected 
	 * in the JCMA data model. 
	 */
	public void setActionProperties() throws Exception  {

		try {
			SilentInstallProductAction myAction = (SilentInstallProductAction)exec;
			myAction.setInstallerDir(options.getProperty("indexpath", "NONE"));
			myAction.setWhat2Install(options.getProperty("what2install", "NONE"));
			myAction.setResponseFile(options.getProperty("responseFileName", "NONE"));
		} //try
		catch (Exception e) {
			throw e;
		} //catch (Exception e)	
		
	} //public void setActionProperties()

	/**
	 * In this second version of cmismp handle two phase of execution of a consumable
	 * the first phase could be the "preview phase" in witch we show to the user
	 * all the best representative property about the consumable...
	 * @return array of string for the generation of event console records.
	 */
	public String[] getPreviewDetails() {
		String[] details = new String[1];
		details[0] =  getString("responseFileName")+" = "+options.getProperty("responseFileName");
		return details;
	} //getPreviewDetails
	
} //class ConsumeSilentInstall
