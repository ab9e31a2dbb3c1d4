// Stand-in for the installer engine: validates a user input field.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.WizardLog;

public abstract class UserInputFieldValidator {
    private UserInputField field;
    private WizardUI ui;
    private com.installshield.wizard.WizardBean bean;

    public UserInputField getField() { return field; }
    public void setField(UserInputField f) { field = f; }
    public WizardUI getUserInterface() { return ui; }
    public void setUserInterface(WizardUI ui) { this.ui = ui; }
    public void setWizardBean(com.installshield.wizard.WizardBean bean) { this.bean = bean; }
    public void selectField() { }
    public abstract boolean validate();
    public void build(WizardBuilderSupport support) { }
    public String resolveString(String s) { return bean != null ? bean.resolveString(s) : new com.installshield.util.StringResolver().resolve(s); }
    public String resolveString(Object o) { return resolveString(o == null ? null : o.toString()); }
    public void logEvent(Object source, String type, Object message) { WizardLog.log(source, type, message); }
}
