package com.ibm.it.rome.slm.install.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This class detects the installation drive (our concept)
 */
public class SetInstallDrive extends WizardAction {

	/**
	 * The default is resolved at execute time, so it points to the SLMRoot bean's install
	 * location.
	 */
	private String installDir = "$P(SLMRoot.installLocation)";
  
  public SetInstallDrive() {
  }

  /**
   * This function takes the first two characters of the installation directory
   * and stores them in the install.drive system property
   * @param event WizardBeanEvent
   */
  public void execute(WizardBeanEvent event) {
    try {
	  logEvent(this, "msg2", "Start execute()");      
      // Assumes a Windows-style path such as "C:\\prog" giving "C:"; a path shorter than two
      // characters throws and install.drive stays unset.
      String installDrive = resolveString(installDir).substring(0, 2);
      logEvent(this, "msg1", "Installation drive: "+installDrive);
      System.setProperty("install.drive", installDrive);
	  logEvent(this, "msg2", "Stop execute()");      
    }
    catch(Exception e) {
      logEvent(this, "err", "Exception Unknown installation drive "+e);
    }
  }

	public String getInstallDir() {
		return installDir;
	}
	public void setInstallDir(String installDir) {
		this.installDir = installDir;
	}
}
