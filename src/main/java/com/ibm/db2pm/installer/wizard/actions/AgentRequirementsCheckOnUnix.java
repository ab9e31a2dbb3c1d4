package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2IllegalEditionException;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * Agent variant of the Unix check: stops the wizard with exit code 1003 when DB2 is missing or an
 * installed DB2 fails validation.
 */
public class AgentRequirementsCheckOnUnix extends DefaultRequirementsCheckOnUnix {
  
  
  /**
   * Executes the action.
   * 
   * @param _wbe The wizard bean event.
   */
  public void customExecute(WizardBeanEvent _wbe) throws ServiceException {
    try {
      // Detection must be stored before hasDB2 and validateDB2 run, since both read the stored
      // result.
      storeDB2(findDB2());
      
      // **********
      // let the installation stop ...
      // - if there is no DB2 product installed on that computer
      // - if one of the DB2 products is not supported by the DB2 Performance Management
      // - if one of the DB2 products is not in the recommended version
      if (hasDB2() == false) {
        getInstallService().displayError("ERR_DB2_MISSING", "MSG_DB2_MISSING_AGE");
        _wbe.getWizard().exit(1003);
      }
      
      else if (validateDB2() == false) {
        try {
          // Exit is requested per failing product, so one DB2 failing both the type and the
          // signature test reports two errors.
          for (int i = 0 ; i < allDB2s.length ; i++) {
            DB2 d = allDB2s[i];
            if (validateDB2Type(d) == false) {
              getInstallService().displayError("ERR_DB2_NOTSUP", new String[] { d.getEdition() });
              _wbe.getWizard().exit(1003);
            }
            
            if (validateDB2Signature(d) == false) {
              getInstallService().displayError("ERR_DB2_VERSION", new String[] { resolveString("$P(displayName)"), d.getRecommendation() });
              _wbe.getWizard().exit(1003);
            }
          }
        }
        
        catch (DB2IllegalEditionException inf) {
          getInstallService().displayError("ERR_DB2_ILLEGAL", "MSG_EXIT");;
          _wbe.getWizard().exit(1003);
        }
      }
    }
    
    catch (DB2InstanceException _db2e) {
      _db2e.printStackTrace();
      getInstallService().displayWarning(_db2e.getKey(), "MSG_DB2_GUESS_AGE", _db2e.getArgs());
    }
    // Runs on every path, also after an exit was requested above.
    this.printDB2(System.out);
    this.logDB2();
  }
}
