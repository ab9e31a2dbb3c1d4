// Stand-in for the installer engine: one choice of a user input field.
package com.installshield.wizardx.panels;

public class UserInputFieldChoice {
    private String displayName = "", value = "";
    private boolean selected;

    public void setDisplayName(String s) { displayName = s; }
    public String getValue() { return value; }
    public void setValue(String s) { value = s; }
    public void setSelected(boolean b) { selected = b; }
}
