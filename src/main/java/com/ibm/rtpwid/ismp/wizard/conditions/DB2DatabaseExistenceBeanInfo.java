/*
 * Describes the DB2DatabaseExistence condition to the JavaBeans introspector used by the wizard
 * builder, with details text, a palette category and five editable properties. The bean class is
 * resolved by name when this class initializes, the property array is filled in the constructor,
 * and the descriptor is built on the first getBeanDescriptor call and reused afterwards.
 */
package com.ibm.rtpwid.ismp.wizard.conditions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo descriptor class for DB2DatabaseExistence wizard condition.
 */
public class DB2DatabaseExistenceBeanInfo extends SimpleBeanInfo {

  //loads bean class via Class.forName that doesn't require compile-time
  //class references
  private static Class beanClass = DB2DatabaseExistenceBeanInfo.classForName("com.ibm.rtpwid.ismp.wizard.conditions.DB2DatabaseExistence");

  private BeanDescriptor bd = null;
  private PropertyDescriptor[] propertyDescriptor = null;

  public BeanDescriptor getBeanDescriptor() {

    if (bd == null) {
      // SimpleBeanInfo returns null here, so the fallback below creates the descriptor; the null
      // check still keeps one a subclass might supply.
      bd = super.getBeanDescriptor();
      if (bd == null)
        bd = new BeanDescriptor(beanClass);

      //set bean properties
      bd.setValue("details", "Wizard Condition checks to determine whether or not a named DB2 database exists on the local machine.");
      bd.setValue("categories", "'/IBM Custom Beans/Wizard/Conditions'");

    }

    return bd;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    return propertyDescriptor;
  }
  
  public DB2DatabaseExistenceBeanInfo() {

    try {
      // Each name must match a get/set pair on DB2DatabaseExistence, for example dbUsername with
      // getDbUsername and setDbUsername; if one fails, the later slots stay null.
      propertyDescriptor =  new PropertyDescriptor[5];


      propertyDescriptor[0] = new PropertyDescriptor("dbUsername", beanClass);

      propertyDescriptor[1] = new PropertyDescriptor("dbPassword", beanClass);

      propertyDescriptor[2] = new PropertyDescriptor("jdbcURL", beanClass);

      propertyDescriptor[3] = new PropertyDescriptor("jdbcDriverPath", beanClass);

      propertyDescriptor[4] = new PropertyDescriptor("jdbcDriverClassName", beanClass);

    } catch (IntrospectionException e) {
      System.err.println("Introspection Exception : " + e.getMessage());
      e.printStackTrace();
    }
  }
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
