/*
 * Supplies JavaBean metadata for SetWinUninstallDisplayName to the installer builder. It gives a
 * descriptor, built on first request, with details and category values, and a single property
 * descriptor for uninstDisplayName. The bean class is loaded by name during static initialization.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SetWinUninstallDisplayNameBeanInfo extends SimpleBeanInfo {

  static Class beanClassCache;

  /**
   * The first initialization finds the cache null, loads the class, and stores it in both fields.
   */
  private static Class beanClass =
      beanClassCache == null ? 
  beanClassCache =
      classForName("com.ibm.rtpwid.ismp.wizard.actions.SetWinUninstallDisplayName") : 
      beanClassCache;

  private BeanDescriptor bd = null;
  public BeanDescriptor getBeanDescriptor()
  {
    // The descriptor is created and configured once, then reused.
    if (bd == null)
    {
      bd = super.getBeanDescriptor();
      if (bd == null)
      { bd = new BeanDescriptor(beanClass); }
      bd.setValue("details", "Set the Windows Uninstall display name in Add/Remove Programs");
      bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
    }
    return bd;
  }

  private PropertyDescriptor[] propertyDescriptor = null;
  public PropertyDescriptor[] getPropertyDescriptors()
  { return propertyDescriptor; }

  public SetWinUninstallDisplayNameBeanInfo(){
    try {
      // There is one slot for the single property. The name uninstDisplayName must match the
      // bean's getUninstDisplayName and setUninstDisplayName, or introspection fails and the slot
      // stays null.
      propertyDescriptor = new PropertyDescriptor[1];
      int __idx = 0;
      PropertyDescriptor uninstallDisplayName =
          new PropertyDescriptor("uninstDisplayName", beanClass);
      uninstallDisplayName.setDisplayName("Uninstall Display Name");
      propertyDescriptor[__idx++] = uninstallDisplayName;
    }
    catch (IntrospectionException e) {
      System.err.println("Introspection Exception : " + e.getMessage());
      e.printStackTrace();
    } }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Wraps the checked exception in an Error for the static initializer.
      throw new NoClassDefFoundError(e.getMessage());
    } } }
