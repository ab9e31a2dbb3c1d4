// Stand-in for the installer engine: a panel of user input fields.
package com.installshield.wizardx.panels;

public class UserInputPanel extends ExtendedWizardPanel {
    private UserInputField[] fields = new UserInputField[0];

    public UserInputField[] getFields() { return fields; }
    public void setFields(UserInputField[] fields) { this.fields = fields; }
}
