package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductException;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

/**
 * Runs a command for a function code (the probe: AUTO, RTMREG, DBFED) and records its
 * exit value in the JVM property "&lt;probe&gt;.rc", so that later beans can test it.
 */
public class RunAndProbeRCCommandProductAction extends RunGenericCommandProductAction {

	public void executeCmd() throws ProductException {
		try {
			super.executeCmd();
		} finally {
			if (getProbe() != null)
				System.setProperty(getProbe() + ".rc", String.valueOf(getExitValue()));
		}
	}
}
