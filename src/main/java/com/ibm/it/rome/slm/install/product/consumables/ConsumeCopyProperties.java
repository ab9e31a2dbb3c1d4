/*
 * Describes an install step that merges a source properties file into a target one through
 * CopyPropertiesProductAction, keeping both paths as options.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CopyPropertiesProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Copy the properties of a file into a properties file
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeCopyProperties extends ProductItem implements Consumable {

	/**
	 * A bundle load failure is recorded in exMsg instead of being thrown.
	 */
	public ConsumeCopyProperties() {
		super();
		try {
			iBundle = ResourceBundle.getBundle("InstallMessage");
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}

	public ConsumeCopyProperties(String sourceFile, String propertiesFile) {
		this();
		options.setProperty("execclass", CopyPropertiesProductAction.class.getName());
		options.setProperty("description", getString("step_copyProperties"));
		options.put("sourceFile", sourceFile);
		options.put("propertiesFile", propertiesFile);
	}

	/**
	 * The action resolves both paths when it runs; a path never set arrives as "NONE", and the run
	 * then fails unless a file of that name exists.
	 */
	public void setActionProperties() throws Exception {
		CopyPropertiesProductAction myAction = (CopyPropertiesProductAction)exec;
		myAction.setSourceFile(options.getProperty("sourceFile", "NONE"));
		myAction.setPropertiesFile(options.getProperty("propertiesFile", "NONE"));
	}
}
