package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

/**
 * Sets FIXPACK when the product is already installed and detection is on for the current platform.
 */
public class FixpackCheck extends AbstractWizardAction {
  
  /**
   * Whether to detect the fixpack existence (Windows version).
   */
  private boolean detectFixpackWin = true;
  
  /**
   * Whether to detect the fixpack existence (Unix version).
   */
  private boolean detectFixpackUnix = true;
  
  
  /**
   * Builds the action.
   * 
   * @param _wbs The wizard builder support.
   */
  public void customBuild(WizardBuilderSupport _wbs) throws IOException {
    // Nothing extra is packaged for this action.
    return;
  }
  
  
  /**
   * Executes the fixpack checkup.
   * 
   * @param _wbe The wizard bean event.
   */
  public void customExecute(WizardBeanEvent _wbe) throws ServiceException {
    // The property is cast to Boolean and unboxed, so a null property value throws.
    if ((Boolean) this.getProductService().getProductBeanProperty("/product.xml", null, "installed")) {
      // OS code 7 selects the Windows flag; every other code uses the Unix flag.
      if (this.currentOS() == 7) {
        if (this.detectFixpackWin == true) {
          this.setVariable("FIXPACK", "true");
        }
      }
      
      else {
        if (this.detectFixpackUnix == true) {
          this.setVariable("FIXPACK", "true");
        }
      }
      
      // Set for any installed product, whatever the detection flags say.
      this.setValue("FIXPACK_JRE_PRESENT", "true");
    }
  }
  
  
  // -------------------------------------------------------------------------------------
  // gets and sets
  // -------------------------------------------------------------------------------------
  public boolean isDetectFixpackWin() {
    return this.detectFixpackWin;
  }
  
  public void setDetectFixpackWin(boolean _detectFixpackWin) {
    this.detectFixpackWin = _detectFixpackWin;
  }
  
  
  public boolean isDetectFixpackUnix() {
    return this.detectFixpackUnix;
  }
  
  public void setDetectFixpackUnix(boolean _detectFixpackUnix) {
    this.detectFixpackUnix = _detectFixpackUnix;
  }
}
