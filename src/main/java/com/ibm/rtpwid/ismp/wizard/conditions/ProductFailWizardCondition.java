package com.ibm.rtpwid.ismp.wizard.conditions;

import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;
import java.util.StringTokenizer;

public class ProductFailWizardCondition extends WizardBeanCondition {
  
  private static final String PRODUCT_RESOURCES_BUNDLE =
    "com.installshield.product.i18n.ProductResources";
  
  protected static final int INSTALL_FAILED = 0;
  protected static final int CANCELED = 1;
  protected static final int UNINSTALL_FAILED = 2;
  
  /**
   * These keys are indexed by statusCheck, so the order must follow INSTALL_FAILED, CANCELED and
   * UNINSTALL_FAILED, which are 0, 1 and 2.
   */
  private static final String[] TEST_TAG = 
  {"PureJavaProductServiceImpl.installationFailed",
  "PureJavaProductServiceImpl.installationCanceled",
  "PureJavaProductServiceImpl.uninstallationFailed"};
  
  /**
   * This is the what the wizard condition will be in the Wizard Builder
   */
  public String describe() {
    String descMsg = "True if ";
    descMsg += computeDescription((getEvaluate() == TRUE)? true : false);
    return descMsg;
  }

  private String computeDescription(boolean parity){
    String msg = "";
    
    switch(getStatusCheck()){
       case INSTALL_FAILED:
       // CANCELED shares the "install" wording with INSTALL_FAILED, so it reads, for example,
       // "install has been canceled."
       case CANCELED:
         msg += "install ";
         break;
       case UNINSTALL_FAILED:
         msg += "uninstall ";
         break;
    } 
    
    msg += "has ";

    if(!parity) {
      msg += "not ";
    }
    
    switch(getStatusCheck()){
      case INSTALL_FAILED:
      case UNINSTALL_FAILED:
        msg += "failed.";
        break;
      case CANCELED:
        msg += "been canceled.";
        break;
    }
    
    return msg;
  }

  public String defaultName() {
    return "Product Failed Condition";
  }

  protected boolean evaluateTrueCondition() {
    boolean condition = false;
    // product summary type: 4 for uninstall results, 2 for install results
    int summaryType = (statusCheck == UNINSTALL_FAILED) ? 4 : 2;
    
    //build the msg that should be pulled out of the product summary
    String checkStr = LocalizedStringResolver.resolve(
        PRODUCT_RESOURCES_BUNDLE, TEST_TAG[getStatusCheck()]);
    
    Properties summaryProperties;
    try {
       ProductService ps = (ProductService)getWizardBean().getServices().
           getService("productService");
       // If the service or summary is unavailable, the condition is false and the cause is logged.
       summaryProperties = ps.getProductSummary("/product.xml", summaryType, "text");
    } catch (ServiceException se) {
      logEvent(this, "err", "ProductService or product summary not available");
      logEvent(this, "err", se);
      return false;
    }

    //iterate through the product summary and look for the checkStr
    StringTokenizer lineTokenizer = 
        new StringTokenizer(summaryProperties.getProperty("summary.msg"), "\n");
    while (lineTokenizer.hasMoreTokens()) {
      String line = lineTokenizer.nextToken();
      // This is a substring search: for a 40-character line and a 10-character message, offsets 0
      // through 30 are tried. The break leaves only this loop, so later lines are still scanned,
      // which does not change the result.
      for (int cnt = 0; cnt <= line.length() - checkStr.length(); cnt++) {
        if (line.regionMatches(cnt, checkStr, 0, checkStr.length())) {
          condition = true;
          break;
        }
      }
    }
    String logMsg = "The ";
    // The log reuses the builder description with the actual result, so it says whether the
    // failure or cancel message was seen.
    logMsg += computeDescription(condition);
    logEvent(this, "dbg", logMsg);
    return condition;
  }
  
  public void build(WizardBuilderSupport support) {
    support.putRequiredService("productService");
  }
  
  private int statusCheck = INSTALL_FAILED;
 
  /**
   * Setter for the check that is performed on the condition:
   *   INSTALL_FAILED to check if the installation failed (default),
   *   CANCELED to check if the installation was cancelled,
   *   UNINSTALL_FAILED to check if uninstallation failed
   */
  public void setStatusCheck(int statusCheck) {
    this.statusCheck = statusCheck;
  }
  
  /**
   * Getter for the check that is performed on the condition:
   *   INSTALL_FAILED to check if the installation failed (default),
   *   CANCELED to check if the installation was cancelled,
   *   UNINSTALL_FAILED to check if uninstallation failed
   */
  public int getStatusCheck() {
    return statusCheck;
  }

  public boolean isImmutable()
  {
  	return true;
  }
}
