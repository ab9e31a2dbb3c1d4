/*
 * Wizard action that checks the setup type picked on a setup-type panel, found in the wizard tree
 * by the configured bean id, is exactly "Typical" or "Custom". Any other value, or any exception
 * while finding, casting or reading the panel, is logged and ends the wizard and the JVM with code
 * 1001.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentOS400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class SetSetupTypeOS400
		 extends 		WizardAction
		 implements MessagesInterface
{

	/**
	 * Must hold the panel's bean id before execute runs.
	 */
	private String							setupTypePanelId = "";
	private String							value			 = "";
	private static final  String			SETUP_TYPE_TYPICAL = "Typical";
	private static final  String			SETUP_TYPE_CUSTOM  = "Custom";
	
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		try {
			SetupTypePanel  setupTypePanel =
											(SetupTypePanel) getWizard()
                        	                         .getWizardTree()
                        	            					 .findWizardBean(setupTypePanelId);
			
			String setupType = setupTypePanel.getSelectedSetupTypeId();
			// The match is case-sensitive, so "typical" fails; a null selection throws a
			// NullPointerException, which the catch below also handles.
			if ( !setupType.equals(SETUP_TYPE_TYPICAL) &&
				 !setupType.equals(SETUP_TYPE_CUSTOM) )
			    throw new ServiceException(
					  3,
					  "The setup type value (setupType.selectedSetupTypeId) is not correct: " + setupType);
		}
		catch (Exception e) {
			logEvent(this, "err", 
								 "Exception in execute(): " + e);
	          getWizard().exit(1001);
	          // This ends the JVM with the same code, so after a failure the closing log line is
	          // never reached.
	          System.exit(1001);
	      }
		
		logEvent(this, "msg2", "Stop execute()");

	}

	public String getSetupTypePanelId() {
		return setupTypePanelId;
	}

	public void setSetupTypePanelId(String setupTypePanelId) {
		this.setupTypePanelId = setupTypePanelId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
