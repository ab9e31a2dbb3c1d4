/*
 * Describes an install step that runs a command and fails unless its output holds a given text,
 * keeping the command, a description and that text as options for RunAndCheckCommandProductAction.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.RunAndCheckCommandProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Run a command and check its output for a success message
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeRunAndCheckCommand extends ProductItem implements Consumable {

	public ConsumeRunAndCheckCommand() {
		super();
		try {
			iBundle = ResourceBundle.getBundle("InstallMessage");
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}

	public ConsumeRunAndCheckCommand(String command, String description, String successString) {
		this();
		options.setProperty("execclass", RunAndCheckCommandProductAction.class.getName());
		// A null or blank description falls back to the step_runCommand message; otherwise it is
		// trimmed, so "  Verify " becomes "Verify".
		options.setProperty("description", description != null && description.trim().length() > 0 ? description.trim() : getString("step_runCommand"));
		options.put("command", command);
		options.put("successString", successString);
	}

	public void setActionProperties() throws Exception {
		RunAndCheckCommandProductAction myAction = (RunAndCheckCommandProductAction)exec;
		myAction.setGenericCommand(options.getProperty("command", "NONE"));
		myAction.setStopOnError(true);
		// If no success text was set, the action looks for "NONE" in the output.
		myAction.setSuccessString(options.getProperty("successString", "NONE"));
	}
}
