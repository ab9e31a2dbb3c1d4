/*
 * Removes a field, matched by name, from a user input panel that it finds in the wizard tree by
 * bean ID. Both properties are resolved with resolveString at run time. At build time, build only
 * logs errors when either property is empty. At run time, the panel's fields are filtered into a
 * Vector and written back with setFields only if a match was found. Any exception is logged and
 * traced rather than thrown.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.util.Vector;

public class RemoveUserInputField extends WizardAction {
  //Properties for this bean

  private String userInputPanelBeanID = "";

  public void setUserInputPanelBeanID(String _userInputPanelBeanID) {
    userInputPanelBeanID = _userInputPanelBeanID;
  }

  public String getUserInputPanelBeanID() {
    return userInputPanelBeanID;
  }

  private String fieldName = "";

  public void setFieldName(String _fieldName) {
    fieldName = _fieldName;
  }

  public String getFieldName() {
    return fieldName;
  }

  public RemoveUserInputField() {
    userInputPanelBeanID = "";
    fieldName = "";
  }

  /**
   * Removes the named field from the given user input panel.
   */
  public void execute(WizardBeanEvent evt) {
    try {
      String resolvedFieldName = resolveString(fieldName);
      String resolvedBeanID = resolveString(userInputPanelBeanID);
      getServices();
      // The null test uses the raw properties, not the resolved values.
      if (userInputPanelBeanID != null && fieldName != null)
    {
			
          UserInputPanel userInputPanel =
          (UserInputPanel) getWizardTree().findWizardBean(resolvedBeanID);
          UserInputField[] uif = userInputPanel.getFields();
          // A panel with no fields is left alone and nothing is logged.
          if (uif.length > 0)
        {
          // The target array has one slot fewer than the original. For example, with fields a, b
          // and c, removing b leaves two entries in vFields, and toArray fills the two-slot array
          // with a and c.
          UserInputField[] newuif = new UserInputField[uif.length - 1];
          boolean removedField = false;
          int i;
          Vector vFields = new Vector();
          for (i = 0; i < uif.length; i++)
          {
            // Names are compared exactly, with case sensitivity, against the resolved field name.
            if (uif[i].getName().equals(resolvedFieldName))
              removedField = true;
            else
              vFields.add(uif[i]);
          }
          if (removedField)
          {
            newuif = (UserInputField[])vFields.toArray(newuif);
            userInputPanel.setFields(newuif);
            logEvent(
              this,
              "dbg",
              "Removed field (" + resolvedFieldName + ") from panel ("+ resolvedBeanID+ ")");
          }
          else
            logEvent(
              this,
              "dbg",
              "Could not find field to remove (" + resolvedFieldName + ") from panel ("+ resolvedBeanID+ ")");
        }

      }
      else
        logEvent(
          this,
          "dbg",
          "Either the Bean ID or Field Name properties were be empty.");
    } catch (Exception e) {
      logEvent(this, "err", e.getMessage());
      MessageTrace.traceException(e);
    }
  }

  /**
   * Called by the product builder; reports missing bean properties.
   */
  public void build(WizardBuilderSupport support) {
    super.build(support);
    // These build-time checks only log errors. They do not throw or stop the build.
    if (userInputPanelBeanID == null || userInputPanelBeanID.length() <= 0) {
      support.logEvent(
        this,
        "err",
        "You must specify a value for the user input panel bean id");
    }
    if (fieldName == null || fieldName.length() <= 0) {
      support.logEvent(
        this,
        "err",
        "You must specify a value for the field name property");
    }
  }
}
