package com.ibm.db2pm.installer.wizard;

import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

/**
 * Base of the wizard actions of the installer: build and execute hand on to the customBuild and
 * customExecute hooks, and the helpers that the actions share.
 */
public abstract class AbstractWizardAction extends WizardAction {
  
  /**
   * The messages of the installer.
   */
  public static final String RESOURCES = "com.ibm.db2pm.installer.InstallerResources";
  
  
  public void build(WizardBuilderSupport _wbs) {
    try {
      _wbs.putClass("com.ibm.db2pm.installer.wizard.AbstractWizardAction");
      this.customBuild(_wbs);
    }
    catch (IOException ioe) {
      _wbs.logEvent(this, "err", ioe);
    }
  }
  
  public void execute(WizardBeanEvent _wbe) {
    try {
      this.customExecute(_wbe);
    }
    catch (ServiceException se) {
      logEvent(this, "err", se);
    }
  }
  
  /**
   * Hook of the build; does nothing here.
   */
  public void customBuild(WizardBuilderSupport _wbs) throws IOException {
  }
  
  /**
   * Hook of the execution; does nothing here.
   */
  public void customExecute(WizardBeanEvent _wbe) throws ServiceException {
  }
  
  
  protected ProductService getProductService() throws ServiceException {
    return (ProductService) getService(ProductService.NAME);
  }
  
  /**
   * @return The code of this operating system: 1 AIX, 2 HP-UX, 3 Linux, 4 Linux on POWER,
   *         5 Linux on zSeries, 6 SunOS, 7 Windows, 0 any other.
   */
  protected int currentOS() {
    return getOSCode();
  }
  
  public static int getOSCode() {
    String name = System.getProperty("os.name");
    String arch = System.getProperty("os.arch");
    if (name.startsWith("AIX")) {
      return 1;
    }
    if (name.startsWith("HP-UX")) {
      return 2;
    }
    if (name.startsWith("Linux")) {
      if (arch.startsWith("ppc")) {
        return 4;
      }
      return arch.startsWith("s390") ? 5 : 3;
    }
    if (name.startsWith("SunOS")) {
      return 6;
    }
    return name.startsWith("Windows") ? 7 : 0;
  }
  
  /**
   * Sets a wizard variable, $V(name) in the wizard's strings.
   */
  protected void setVariable(String _name, String _value) {
    this.setValue(_name, _value);
  }
  
  /**
   * Stores a value for the later beans, read by getServices().getValue(name) and $V(name).
   */
  protected void setValue(String _name, Object _value) {
    getServices().setValue(_name, _value);
  }
  
  public static String localize(String _key, String[] _args) {
    return LocalizedStringResolver.resolve(RESOURCES, _key, _args);
  }
  
  protected InstallService getInstallService() {
    return new InstallService();
  }
  
  
  /**
   * Tells the user of errors and warnings, by their keys in the installer messages.
   */
  public class InstallService {
    
    public void displayError(String _key, String _messageKey) {
      this.display("err", localize(_key, null) + " " + localize(_messageKey, null));
    }
    
    public void displayError(String _key, String[] _args) {
      this.display("err", localize(_key, _args));
    }
    
    public void displayWarning(String _key, String _messageKey, String[] _args) {
      this.display("wrn", localize(_key, _args) + " " + localize(_messageKey, null));
    }
    
    private void display(String _type, String _text) {
      logEvent(AbstractWizardAction.this, _type, _text);
      System.err.println(_text);
    }
  }
}
