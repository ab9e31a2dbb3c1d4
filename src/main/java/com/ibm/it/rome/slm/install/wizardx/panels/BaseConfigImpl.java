/*
 * Declares the values a wizard configuration panel hands back to its callers: the password and its
 * confirmation, a security flag, several names, the admin host and the port.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.wizard.WizardPanelImpl;

/**
 * Base configuration panel contract for the ITLM installers.
 */

public interface BaseConfigImpl extends WizardPanelImpl {
  public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  public String getItlmPwdField();

  public String getItlmConfirmPwdField();

  public boolean getSpecifySecurityCheckbox();

  public String getCustomerNameField();

  public String getRuntimeNameField();

  public String getAdminHostField();

  /**
   * The port comes back as a String, so callers must parse and range-check it themselves.
   */
  public String getPortField();

  public void disableListeners();

  public String getDivisionField();

  public String getTmrNameField();

}
