package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductException;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

import java.security.SecureRandom;

/**
 * Runs a command that sets a password (GENPWD) with a new random password, passed as
 * its last argument and masked in the log.
 */
public class GeneratePasswordProductAction extends RunGenericCommandProductAction {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static final int LENGTH = 12;

	public void executeCmd() throws ProductException {
		SecureRandom random = new SecureRandom();
		StringBuffer pw = new StringBuffer();
		for (int i = 0; i < LENGTH; i++)
			pw.append(CHARS.charAt(random.nextInt(CHARS.length())));
		setPassw(pw.toString());
		super.executeCmd();
	}
}
