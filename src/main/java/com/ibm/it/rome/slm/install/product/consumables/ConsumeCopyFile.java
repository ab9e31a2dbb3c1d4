/*
 * Describes an install step that copies a file, keeping the action class, a description and the
 * source and target paths as options for the action.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CopyFileProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Copy a file
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeCopyFile extends ProductItem implements Consumable {

	/**
	 * A bundle that fails to load leaves its error text in exMsg rather than failing construction.
	 */
	public ConsumeCopyFile() {
		super();
		try {
			iBundle = ResourceBundle.getBundle("InstallMessage");
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}

	public ConsumeCopyFile(String source, String target) {
		this();
		options.setProperty("execclass", CopyFileProductAction.class.getName());
		options.setProperty("description", getString("step_copyFile"));
		options.put("source", source);
		options.put("target", target);
	}

	/**
	 * exec must be a CopyFileProductAction; paths never set arrive as "NONE".
	 */
	public void setActionProperties() throws Exception {
		CopyFileProductAction myAction = (CopyFileProductAction)exec;
		myAction.setSource(options.getProperty("source", "NONE"));
		myAction.setTarget(options.getProperty("target", "NONE"));
	}
}
