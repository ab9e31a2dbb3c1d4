/*
 * Supplies introspection metadata so the wizard builder shows FileExistsWizardCondition in the
 * conditions palette with three labelled properties. The bean class is looked up by name at class
 * initialization, the descriptors are built in the constructor, and getBeanDescriptor creates its
 * descriptor once and caches it.
 */
package com.ibm.rtpwid.ismp.wizard.conditions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FileExistsWizardConditionBeanInfo extends SimpleBeanInfo
{

  //loads bean class via Class.forName that doesn't require compile-time
  //class references
  private static Class beanClass = FileExistsWizardConditionBeanInfo.classForName("com.ibm.rtpwid.ismp.wizard.conditions.FileExistsWizardCondition");

  private BeanDescriptor bd = null;
  private PropertyDescriptor[] propertyDescriptor = null;

  public BeanDescriptor getBeanDescriptor()
  {
    if (bd == null)
    {
      bd = super.getBeanDescriptor();
      if (bd == null)
        bd = new BeanDescriptor(beanClass);

      //set bean details
      bd.setValue("details", "Search for a file in a list of directories");

      //assign bean to palette
      bd.setValue("categories", "'/IBM Custom Beans/Wizard/Conditions'");
    }
    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    return propertyDescriptor;
  }

  public FileExistsWizardConditionBeanInfo()
  {
    try
    {
      // Display names replace the raw property names in the builder; the boolean recursiveSearch
      // is read through getRecursiveSearch and written through setRecursiveSearch.
      propertyDescriptor =  new PropertyDescriptor[3];

      propertyDescriptor[0] = new PropertyDescriptor("fileName", beanClass);
      propertyDescriptor[0].setDisplayName("File Name");

      propertyDescriptor[1] = new PropertyDescriptor("searchDirectories", beanClass);
      propertyDescriptor[1].setDisplayName("Search Directories");

      propertyDescriptor[2] = new PropertyDescriptor("recursiveSearch", beanClass);
      propertyDescriptor[2].setDisplayName("Recursive Search");

    }
    catch (IntrospectionException e) {
      // The error is only printed, so getPropertyDescriptors can then return an array whose
      // remaining slots are null.
      System.err.println("Introspection Exception : " + e.getMessage());
      e.printStackTrace();
    }
  }

  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      // Wrapping the checked ClassNotFoundException in an Error lets it escape the static field
      // initializer, which then fails class initialization.
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
