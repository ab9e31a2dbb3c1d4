package com.ibm.it.rome.slm.install.wizardx.panels.base;

import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.UserInputField;

/**
 * Base of the input panels: finds a field by name.
 */
public class BaseUserInputPanel extends GenericUserInputPanel {

	/**
	 * The field with that name, or null.
	 */
	public UserInputField getField(String name) {
		UserInputField[] fields = getFields();
		for (int i = 0; i < fields.length; i++)
			if (name.equals(fields[i].getName()))
				return fields[i];
		return null;
	}
}
