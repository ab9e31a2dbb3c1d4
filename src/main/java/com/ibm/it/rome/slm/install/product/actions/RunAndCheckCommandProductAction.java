package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductException;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

/**
 * Runs a command that succeeds only when its output holds the success message
 * (e.g. the message id that a verification test prints when it passes).
 */
public class RunAndCheckCommandProductAction extends RunGenericCommandProductAction {

	private String successString = "";

	public void executeCmd() throws ProductException {
		super.executeCmd();
		if (getStdOut().indexOf(successString) == -1) {
			logEvent(this, "err", "\"" + successString + "\" not found in the output of " + createLoggingCommand());
			throw new ProductException(601, "Command did not report " + successString);
		}
	}

	public String getSuccessString() {
		return successString;
	}

	public void setSuccessString(String successString) {
		this.successString = successString;
	}
}
