/*
 * Ties the installer's environment-variable update step to the platform registered under the key
 * "ibmas400" by returning that key as its platform id.
 */
package com.ibm.wizard.platform.as400;

import com.installshield.product.actions.EnvironmentVariableUpdateExtra;

public
class os400EnvironmentVariableUpdateExtra extends EnvironmentVariableUpdateExtra {

	private static final String copyright = "(C) Copyright IBM Corporation 2001.";
	private static final String OS400KEY = "ibmas400";
	
    public os400EnvironmentVariableUpdateExtra() {}

	public String getPlatformIdImpl() {
		return OS400KEY;
	}
}
