/*
 * Describes an install step that creates a file through CreateFileProductAction, keeping its name
 * as an option.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CreateFileProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Create a file
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeCreateFile extends ProductItem implements Consumable {

	/**
	 * A bundle load failure is kept in exMsg, not thrown.
	 */
	public ConsumeCreateFile() {
		super();
		try {
			iBundle = ResourceBundle.getBundle("InstallMessage");
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}

	public ConsumeCreateFile(String fileName) {
		this();
		options.setProperty("execclass", CreateFileProductAction.class.getName());
		options.setProperty("description", getString("step_createFile"));
		options.put("fileName", fileName);
	}

	/**
	 * A name never set arrives as "NONE", which the action then creates as a relative path.
	 */
	public void setActionProperties() throws Exception {
		CreateFileProductAction myAction = (CreateFileProductAction)exec;
		myAction.setFileName(options.getProperty("fileName", "NONE"));
	}
}
