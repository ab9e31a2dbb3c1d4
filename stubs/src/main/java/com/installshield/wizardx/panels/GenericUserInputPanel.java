// Stand-in for the installer engine: a generic panel of user input fields.
package com.installshield.wizardx.panels;

public class GenericUserInputPanel extends UserInputPanel {
    public UserInputField getInputField(int i) { return getFields()[i]; }
}
