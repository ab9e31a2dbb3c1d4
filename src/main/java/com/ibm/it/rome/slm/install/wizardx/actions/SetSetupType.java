/*
 * Checks the setup type chosen on a SetupTypePanel and may override it. An id that is not empty
 * and not one of the three known types aborts the installer. The configured value replaces the
 * selection only when SLMRoot reports it is already installed. It also does so when
 * checkIntegrationStatus is on and the patching-features bean reports integrated. Any exception
 * ends both the wizard and the JVM with code 1001.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class SetSetupType extends WizardAction implements MessagesInterface {

	private String setupTypePanelId = "";
	private String value = "";
	/**
	 * When false, the integrated flag is never consulted, and only alreadyInstalled can trigger
	 * the override.
	 */
	private boolean checkIntegrationStatus = false;
	private static final String SETUP_TYPE_FULL = "Full";
	private static final String SETUP_TYPE_TYPICAL = "Typical";
	private static final String SETUP_TYPE_CUSTOM = "Custom";
	
	/**
	 * This action validates the selected setup type and, when the product is already
	 * installed or integrated, sets it to the configured value.
	 */
	public void execute(WizardBeanEvent event) { 
		logEvent(this, "msg2", "Start execute()");

		try {
			
			SetupTypePanel aSetupTypePanel = (SetupTypePanel) getWizard().getWizardTree().findWizardBean(setupTypePanelId);

			String selectedSetupTypeId = aSetupTypePanel.getSelectedSetupTypeId();
			// An empty id is accepted. Otherwise the match is exact and case-sensitive, so
			// "Typical" passes while "typical" throws.
			if (selectedSetupTypeId.length() > 0 && 
				(!(selectedSetupTypeId.equals(SETUP_TYPE_FULL) ||
				  selectedSetupTypeId.equals(SETUP_TYPE_TYPICAL) ||
				  selectedSetupTypeId.equals(SETUP_TYPE_CUSTOM)))) {
				// The exception only routes control to the catch block below, which ends the
				// installation.
				throw new ServiceException (3, "The setup type value (setupType.selectedSetupTypeId) is not correct: " + selectedSetupTypeId);
			}
			
			// set setup type only when already installed or integrated
			if (
			  	resolveString("$W(SLMRoot.alreadyInstalled)").equalsIgnoreCase("true") 
				|| 
				(this.checkIntegrationStatus && resolveString("$W(activatePatchingIsmpFeatures.integrated)").equalsIgnoreCase("true"))
				) 
			{
				// The configured value is not checked against the three known ids before it is
				// stored.
				aSetupTypePanel.setSelectedSetupTypeId(value);
				logEvent(this, "msg1",setupTypePanelId+" set to "+value);
			}

			logEvent(this, "msg2", "Stop execute()");
		}catch(Exception e) {
			logEvent(this, "err", "Exception in execute(): "+e);
			// The wizard exits first, then System.exit stops the JVM with the same code.
			getWizard().exit(1001);
    		System.exit(1001);
		}
	}
	
	/**
	 * setupTypePanelId
	 * @return
	 */
	public String getSetupTypePanelId() {
		return setupTypePanelId;
	}

	/**
	 * setupTypePanelId
	 * @param string
	 */
	public void setSetupTypePanelId(String string) {
		setupTypePanelId = string;
	}

	/**
	 * value
	 * @return
	 */
	public String getValue() {
		return value;
	}

	/**
	 * value
	 * @param string
	 */
	public void setValue(String string) {
		value = string;
	}

	public boolean isCheckIntegrationStatus() {
		return checkIntegrationStatus;
	}

	public void setCheckIntegrationStatus(boolean b) {
		checkIntegrationStatus = b;
	}

}
