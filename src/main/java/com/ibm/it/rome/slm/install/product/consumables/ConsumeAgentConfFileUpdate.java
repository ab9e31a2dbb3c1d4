/*
 * Describes an install step that updates the agent configuration from a file, keeping the action
 * class, a description and the two paths as options for the action.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.AgentConfFileUpdateProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Update the agent configuration from a file
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeAgentConfFileUpdate extends ProductItem implements Consumable {

	/**
	 * A missing InstallMessage bundle does not stop construction; its error text is kept in exMsg
	 * instead.
	 */
	public ConsumeAgentConfFileUpdate() {
		super();
		try {
			iBundle = ResourceBundle.getBundle("InstallMessage");
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}

	public ConsumeAgentConfFileUpdate(String xmlFileLocation, String confFileName) {
		this();
		options.setProperty("execclass", AgentConfFileUpdateProductAction.class.getName());
		options.setProperty("description", getString("step_confFileUpdate"));
		options.put("xmlFileLocation", xmlFileLocation);
		options.put("confFileName", confFileName);
	}

	/**
	 * exec must be an AgentConfFileUpdateProductAction; an option that was never set reaches it as
	 * "NONE".
	 */
	public void setActionProperties() throws Exception {
		AgentConfFileUpdateProductAction myAction = (AgentConfFileUpdateProductAction)exec;
		myAction.setXmlFileLocation(options.getProperty("xmlFileLocation", "NONE"));
		myAction.setConfFileName(options.getProperty("confFileName", "NONE"));
	}
}
