package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * Uninstall only needs the installed DB2 list, so nothing is validated and no error stops the
 * wizard.
 */
public class DefaultUninstallCheckOnUnix extends DefaultRequirementsCheckOnUnix {
  
  
  /**
   * Executes the uninstallation check.
   * 
   * @param _wbe The wizard bean event.
   */
  public void customExecute(WizardBeanEvent _wbe) throws ServiceException {
    try {
      storeDB2(findDB2());
    }
    
    catch (DB2InstanceException db2ie) {
      // MUST BE IGNORED
      storeDB2(new DB2[0]);
    }
  }
}
