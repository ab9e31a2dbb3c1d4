/*
 * Describes Os400ClCommandWA to the installer builder as a JavaBean. It gives a descriptor with
 * details text and a category path, and two editable properties, commandText and busyMessage, each
 * with a display name. The bean class is loaded by name once, when this class initializes.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Os400ClCommandWABeanInfo extends SimpleBeanInfo {

  static Class beanClassCache;

  /**
   * On first initialization beanClassCache is null, so the embedded assignment loads the class and
   * stores it in both fields. A missing class surfaces as NoClassDefFoundError from classForName.
   */
  private static Class beanClass =
      beanClassCache == null ? 
  beanClassCache =
      classForName("com.ibm.rtpwid.ismp.wizard.actions.Os400ClCommandWA") : 
      beanClassCache;

  private BeanDescriptor bd = null;
  public BeanDescriptor getBeanDescriptor() {
    // The descriptor is built on the first call and reused, so details and categories are set only
    // once.
    if (bd == null) {
      bd = super.getBeanDescriptor();
      if (bd == null) {
        bd = new BeanDescriptor(beanClass);
      }
      bd.setValue("details", "Executes an OS/400 CL Command.");
      bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
    }
    return bd;
  }

  private PropertyDescriptor[] propertyDescriptor = null;
  public PropertyDescriptor[] getPropertyDescriptors() {
    return propertyDescriptor;
  }

  public Os400ClCommandWABeanInfo() {
    try {
      // The array length of two must match the number of descriptors added below. An
      // IntrospectionException, raised when no matching getter and setter exist, is printed and
      // leaves the remaining slots null.
      propertyDescriptor = new PropertyDescriptor[2];
      int __idx = 0;

      PropertyDescriptor commandText =
          new PropertyDescriptor("commandText", beanClass);
      commandText.setDisplayName("Command Text");
      propertyDescriptor[__idx++] = commandText;
      PropertyDescriptor busyMessage =
          new PropertyDescriptor("busyMessage", beanClass);
      busyMessage.setDisplayName("Busy Message");
      propertyDescriptor[__idx++] = busyMessage;
    } catch (IntrospectionException e) {
      System.err.println("Introspection Exception : " + e.getMessage());
      e.printStackTrace();
    }
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Wraps the checked exception in an Error so it can escape the static field initializer.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
