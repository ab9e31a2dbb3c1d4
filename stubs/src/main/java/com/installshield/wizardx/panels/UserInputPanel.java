// Stand-in for the installer engine: a panel of user input fields; leaving it runs each field's validator.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;

public class UserInputPanel extends ExtendedWizardPanel {
    private UserInputField[] fields = new UserInputField[0];

    public UserInputField[] getFields() { return fields; }
    public void setFields(UserInputField[] fields) { this.fields = fields; }

    /** False (the panel is not left) when a field's validator refuses its value. */
    public boolean queryExit(WizardBeanEvent event) {
        for (int i = 0; i < fields.length; i++) {
            String cls = fields[i].getValidatorClass();
            if (cls == null || cls.length() == 0) continue;
            try {
                UserInputFieldValidator v = (UserInputFieldValidator) Class.forName(cls).getDeclaredConstructor().newInstance();
                v.setField(fields[i]);
                v.setWizardBean(this);
                v.setUserInterface(event == null ? null : event.getUserInterface());
                if (!v.validate()) {
                    logEvent(this, "wrn", "field " + fields[i].getName() + " is not valid: " + fields[i].getValue());
                    return false;
                }
            } catch (Exception e) {
                logEvent(this, "err", e);
                return false;
            }
        }
        return true;
    }
}
