/*
 * Writes and removes one start-up script of the product. Install resolves installLocation against
 * this action's install directory, appends scriptName and hands both to the subclass's
 * createStartupFile; uninstall rebuilds the same name and deletes that file if present. The
 * protected fields hold the script settings that subclasses read while writing, and the helpers
 * give them the file service, the OS code, localized text and ways to join paths, parameters and
 * arrays. A ServiceException from either step is rethrown wrapped in a ProductException.
 */
package com.ibm.db2pm.installer.product;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * Base of the product actions that write a start-up script of the product: at install the script
 * scriptName is written into the directory installLocation of the product (createStartupFile),
 * at uninstall it is removed.
 */
public abstract class AbstractStartupCreator extends ProductAction {
  
  /**
   * Empty means the install directory itself; a value starting with "/" is used as is, and any
   * other value is joined to that directory.
   */
  protected String installLocation = "";
  
  protected String jreLocation = "";
  
  protected String javaExecutable = "java";
  
  protected String[] classpath = new String[0];
  
  protected String mainClass = "";
  
  protected String[] parameters = new String[0];
  
  protected String scriptName = "";
  
  private String descriptiveName = null;
  
  
  public abstract void createStartupFile(ProductActionSupport _support, String _path, String _name) throws ProductException, ServiceException;
  
  
  public void install(ProductActionSupport _support) throws ProductException {
    String path = this.createAbsoluteLocation(this.installLocation);
    try {
      this.createStartupFile(_support, path, this.createFilename(path, this.scriptName));
    }
    catch (ServiceException se) {
      // Wrapped so the failure leaves as the ProductException that install declares.
      throw new ProductException(se);
    }
  }
  
  public void uninstall(ProductActionSupport _support) throws ProductException {
    try {
      // Built exactly as install builds it, so both reach the same file while installLocation and
      // scriptName stay unchanged.
      String name = this.createFilename(this.createAbsoluteLocation(this.installLocation), this.scriptName);
      // The check lets uninstall pass quietly when the script was never written or is already
      // gone.
      if (this.getFileService().fileExists(name)) {
        this.getFileService().deleteFile(name);
      }
    }
    catch (ServiceException se) {
      throw new ProductException(se);
    }
  }
  
  
  protected FileService getFileService() throws ServiceException {
    return (FileService) getService(FileService.NAME);
  }
  
  protected int currentOS() {
    return AbstractWizardAction.getOSCode();
  }
  
  protected String localizeString(String _key) {
    return AbstractWizardAction.localize(_key, null);
  }
  
  protected String localizeString(String _key, String[] _args) {
    return AbstractWizardAction.localize(_key, _args);
  }
  
  /**
   * @param _location A location relative to the install directory of this action (that of its
   *                  component), or absolute; null for the install directory itself.
   */
  protected String createAbsoluteLocation(String _location) {
    String base = getProductTree().getInstallLocation(this);
    if ((_location == null) || (_location.length() == 0)) {
      return base;
    }
    // Only a leading "/" marks a path as absolute: base /opt/pm with "bin" gives /opt/pm/bin,
    // while "/usr/bin" is returned unchanged.
    return _location.startsWith("/") ? _location : this.createFilename(base, _location);
  }
  
  protected String createFilename(String _path, String _name) {
    // A separator is added only when _path lacks a trailing "/": both "/opt/pm/" and "/opt/pm"
    // with "run.sh" give "/opt/pm/run.sh".
    return _path.endsWith("/") ? _path + _name : _path + "/" + _name;
  }
  
  /**
   * Hook for the subclasses to change the Java parameters of the script.
   */
  protected String[] customizeParameters(String[] _parameters) {
    return _parameters;
  }
  
  protected String createParameters(String[] _parameters) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0 ; i < _parameters.length ; i++) {
      // A space precedes every element but the first: {"-Xmx512m", "-Dx=1"} gives "-Xmx512m
      // -Dx=1", and an empty array gives an empty string.
      sb.append(i == 0 ? "" : " ").append(_parameters[i]);
    }
    return sb.toString();
  }
  
  protected String[] mergeStringArrays(String[] _first, String[] _second) {
    // Elements of _first come before those of _second: {a} and {b, c} give {a, b, c}; neither
    // input array is changed.
    String[] merged = new String[_first.length + _second.length];
    System.arraycopy(_first, 0, merged, 0, _first.length);
    System.arraycopy(_second, 0, merged, _first.length, _second.length);
    return merged;
  }
  
  /**
   * @return The name shown in the banner of the script; the display name unless set.
   */
  public String getDescriptiveName() {
    // A null descriptive name falls back to the display name, so setting null restores the
    // default.
    return (this.descriptiveName != null) ? this.descriptiveName : getDisplayName();
  }
  
  
  // -------------------------------------------------------------------------------------
  // gets and sets
  // -------------------------------------------------------------------------------------
  public void setDescriptiveName(String _descriptiveName) {
    this.descriptiveName = _descriptiveName;
  }
  
  public String getInstallLocation() {
    return this.installLocation;
  }
  
  public void setInstallLocation(String _installLocation) {
    this.installLocation = _installLocation;
  }
  
  public String getJreLocation() {
    return this.jreLocation;
  }
  
  public void setJreLocation(String _jreLocation) {
    this.jreLocation = _jreLocation;
  }
  
  public String getJavaExecutable() {
    return this.javaExecutable;
  }
  
  public void setJavaExecutable(String _javaExecutable) {
    this.javaExecutable = _javaExecutable;
  }
  
  public String[] getClasspath() {
    return this.classpath;
  }
  
  public void setClasspath(String[] _classpath) {
    this.classpath = _classpath;
  }
  
  public String getMainClass() {
    return this.mainClass;
  }
  
  public void setMainClass(String _mainClass) {
    this.mainClass = _mainClass;
  }
  
  public String[] getParameters() {
    return this.parameters;
  }
  
  public void setParameters(String[] _parameters) {
    this.parameters = _parameters;
  }
  
  public String getScriptName() {
    return this.scriptName;
  }
  
  public void setScriptName(String _scriptName) {
    this.scriptName = _scriptName;
  }
}
