/*
 * Sets a JVM system property during the wizard from two bean properties, each resolved with
 * resolveString first. It then logs the name, the value and any bean comments at debug level.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Sets a Java system property.
 */
public class SetSystemProperty extends WizardAction {

	private String propertyName;
	private String propertyValue;
	
	public SetSystemProperty() {
		super();
	}

	public void execute(WizardBeanEvent event) {
		String resolvedName  = resolveString(propertyName);
		String resolvedValue = resolveString(propertyValue);
		
		// Both fields start as null until set. System.setProperty rejects a null name or value
		// with NullPointerException, and an empty name with IllegalArgumentException. The property
		// is visible to later code in the same JVM.
		System.setProperty(resolvedName, resolvedValue);
		
		String comments = getComments();
		// Non-empty comments are wrapped for the log, so "x" becomes " (x)". Empty comments add
		// nothing.
		if (!comments.equals(""))
			comments = " (" + comments + ")";
		logEvent(this, "dbg", "Setting Java system property "
								+ "named " + resolvedName
								+ " to value " + resolvedValue
								+ comments);
	}

	public String getPropertyValue() {
		return propertyValue;
	}
	
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
	
	public String getPropertyName() {
		return propertyName;
	}
	
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	
}
