/*
 * Sets one JVM system property from two configured strings, with wizard placeholders expanded in
 * both. Later actions can read it back through System.getProperty or placeholder resolution.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class SetJavaProperty extends WizardAction implements MessagesInterface {

	private String propertyName = null;
	private String value =  null;
	
	public void execute(WizardBeanEvent event) {   
		try {
			// System.setProperty throws NullPointerException for a null name or value and
			// IllegalArgumentException for an empty name. Those errors are caught and logged, not
			// propagated.
			System.setProperty(resolveString(propertyName), resolveString(value));
			logEvent(this, "dbg", "Set Java property: "+resolveString(propertyName)+" = "+resolveString(value) );
		} catch (Exception e) {
			logEvent(this, "err", "Error writing property:"+resolveString(propertyName)+" message error: "+e);
		}
	}

	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
