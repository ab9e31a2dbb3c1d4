/*
 * Supplies JavaBean metadata for RemoveUserInputField to the installer builder. It gives a
 * descriptor, built on first request, with details and category values, and two property
 * descriptors, userInputPanelBeanID and fieldName, each with a display name. The target class is
 * loaded by name during static initialization.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RemoveUserInputFieldBeanInfo extends SimpleBeanInfo {

  static Class beanClassCache;

  /**
   * The first initialization finds the cache null, loads the class, and stores it in both
   * beanClassCache and beanClass.
   */
  private static Class beanClass =
      beanClassCache == null ? 
  beanClassCache =
      classForName("com.ibm.rtpwid.ismp.wizard.actions.RemoveUserInputField") : 
      beanClassCache;

  private BeanDescriptor bd = null;
  public BeanDescriptor getBeanDescriptor() {
    // The descriptor is built once and reused on later calls.
    if (bd == null) {
      bd = super.getBeanDescriptor();
      if (bd == null) {
        bd = new BeanDescriptor(beanClass);
      }
      bd.setValue("details", "Removes a field from a User Input Panel");
      bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
    }
    return bd;
  }

  private PropertyDescriptor[] propertyDescriptor = null;
  public PropertyDescriptor[] getPropertyDescriptors() {
    return propertyDescriptor;
  }

  public RemoveUserInputFieldBeanInfo() {
    try {
      // The length of two matches the two descriptors added. If introspection fails, the error is
      // printed and the unfilled slots stay null.
      propertyDescriptor = new PropertyDescriptor[2];
      int __idx = 0;

      PropertyDescriptor userInputPanelBeanID =
          new PropertyDescriptor("userInputPanelBeanID", beanClass);
      userInputPanelBeanID.setDisplayName("User Input Panel Bean ID");
      propertyDescriptor[__idx++] = userInputPanelBeanID;
      PropertyDescriptor fieldName =
          new PropertyDescriptor("fieldName", beanClass);
      fieldName.setDisplayName("Field Name");
      propertyDescriptor[__idx++] = fieldName;
    } catch (IntrospectionException e) {
      System.err.println("Introspection Exception : " + e.getMessage());
      e.printStackTrace();
    }
  }
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked exception into an Error so the static initializer can throw it.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
