package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This class detects the current administrator username
 * <p>
 *
 */
public class SetAdministratorName extends WizardAction implements MessagesInterface {

  /** Copyright. */
  public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  private String administratorName;

  /**
   * Stays null until execute runs, so getName returns null before then.
   */
  public SetAdministratorName() {
    administratorName = null;
  }

  /**
   * This function retrieves the name of the user running the installation,
   * falling back to a default value on error
   * @param event WizardBeanEvent
   */
  public void execute(WizardBeanEvent event) {
    try {
		logEvent(this, "msg2", "Start execute()");      
      // Can return null without throwing, in which case the default below is not used.
      administratorName = System.getProperty("user.name");
      logEvent(this, "msg1", "Administrator name: "+administratorName); 
      logEvent(this, "msg2", "Stop execute()");      
    }
    catch(Exception e) {
      logEvent(this, "err", "Exception retrieving administrator name "+e);
      // Fallback only when reading the property throws, for example a SecurityException.
      administratorName = "administrator";      
      logEvent(this, "err", "Using default value "+administratorName);
    }
  }

  /**
   * Get current administrator name
   * @return current administrator name
   */
  public String getName() {    
    return administratorName;
  }
 
}
