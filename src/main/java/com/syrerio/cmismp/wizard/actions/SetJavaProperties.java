package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * The SetJavaProperties action is used to set a system property.
 */
public class SetJavaProperties extends WizardAction {

  /**
   * This method is the entry point that the wizard engine calls
   */
  public void execute(WizardBeanEvent event)  { 
    try {
      // Now Resolve variables to value.
      logEvent(this, "dbg", "Setting Property: " + name + " to: " + resolveString(value) );  
      // The value is resolved when the action runs, so wizard variables take their values as they
      // stand at that time.
      System.setProperty(name, resolveString(value));
    } catch (Exception ex) {
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
    }
  }

  /**
   * Returns the name of the system property.
   * @return name
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the name of the system property.
   * @param _name
   *            name
   */
  public void setName(String _name) {
    name = _name;
  }

  /** 
   * Returns the value of the system property.
   * @return value
   */
  public String getValue() {
    return value;
  }

  /**
   * Sets the value of the system property.
   * @param _value
   *            value name
   */
  public void setValue(String _value) {
    value = _value;
  }

  /**
   * Registers the classes this action needs at build time.
   */
  public void build(WizardBuilderSupport support) {
  super.build(support);
    try {
      // The Class object is cached in a static field, so the lookup is done at most once per class
      // loader.
      support.putClass((exceptionHelperClass == null
        ? exceptionHelperClass = loadClass("com.syrerio.cmismp.util.ExceptionHelper") :
        exceptionHelperClass).getName());  
    } catch (Exception e) {
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
    }    
  }

  //members
  private String name = null;
  private String value = null;

  static Class exceptionHelperClass;
   
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

    public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
    "\n";
}
