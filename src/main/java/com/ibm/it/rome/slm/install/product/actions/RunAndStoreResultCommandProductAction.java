package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductException;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

/**
 * Runs a command that prints a value (TAGJVM: the Java home to tag the configuration with)
 * and stores its output, trimmed, in the JVM property "TAGJVM".
 */
public class RunAndStoreResultCommandProductAction extends RunGenericCommandProductAction {

	public static final String RESULT_PROPERTY = "TAGJVM";

	public void executeCmd() throws ProductException {
		super.executeCmd();
		System.setProperty(RESULT_PROPERTY, getStdOut().trim());
	}
}
