/*
 * Contract the panel UI must meet: getters for entered type, version, remote flag, host, port and
 * Oracle home, read by setPanelValues, plus disableListeners after successful validation.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.installshield.wizard.WizardPanelImpl;

public interface CmDbTypeImpl extends WizardPanelImpl {
		public final static String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	
	
		public String getCmDbVersion();
		public String getCmDbType();
	
		public String getDbHostField();
		public String getDbPortField();
		public boolean getCmDbRemote();
	
		public String getOraHomeField();
		public void disableListeners();
}
