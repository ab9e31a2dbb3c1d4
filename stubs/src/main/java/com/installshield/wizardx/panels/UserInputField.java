// Stand-in for the installer engine: one user input field: name, caption, type, value, choices, validator.
package com.installshield.wizardx.panels;

import java.awt.Insets;

public class UserInputField {
    private String name = "", caption = "", optionsFileDocumentation = "", validatorClass = "";
    private String validatorData = "";
    private int captionLocation, type;
    private Object value = "";
    private Insets insets = new Insets(0, 0, 0, 0);
    private UserInputFieldChoice[] choices = new UserInputFieldChoice[0];

    public String getName() { return name; }
    public void setName(String s) { name = s; }
    public String getCaption() { return caption; }
    public void setCaption(String s) { caption = s; }
    public int getCaptionLocation() { return captionLocation; }
    public void setCaptionLocation(int i) { captionLocation = i; }
    public int getType() { return type; }
    public void setType(int i) { type = i; }
    public Object getValue() { return value; }
    public void setValue(Object v) { value = v; }
    public Insets getInsets() { return insets; }
    public void setInsets(Insets i) { insets = i; }
    public String getOptionsFileDocumentation() { return optionsFileDocumentation; }
    public void setOptionsFileDocumentation(String s) { optionsFileDocumentation = s; }
    public String getValidatorClass() { return validatorClass; }
    public void setValidatorClass(String s) { validatorClass = s; }
    public String getValidatorData() { return validatorData; }
    public void setValidatorData(String s) { validatorData = s; }
    public UserInputFieldChoice[] getChoices() { return choices; }
    public void setChoices(UserInputFieldChoice[] c) { choices = c; }
    public void setChoiceSelected(int i, boolean selected) {
        if (i < choices.length) choices[i].setSelected(selected);
    }
}
