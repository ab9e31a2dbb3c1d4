/*
 * Publishes introspection metadata for InterfaceCondition: a cached descriptor with details and
 * palette category, an interfaceName property edited as a list of named codes, and a hidden
 * immutable property. The bean class is resolved at class initialization, and the editor class
 * when the first instance is constructed; the static field is reused after that.
 */
package com.ibm.rtpwid.ismp.wizard.conditions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class InterfaceConditionBeanInfo extends SimpleBeanInfo {

  //loads bean class via Class.forName that doesn't require compile-time
  //class references
  private static Class beanClass = InterfaceConditionBeanInfo.classForName("com.ibm.rtpwid.ismp.wizard.conditions.InterfaceCondition");

  //cache class to reference enumeration editor 
  static Class enumerationEditorClass = null;

  private BeanDescriptor bd = null;
  private PropertyDescriptor[] propertyDescriptor = null;

  public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
      bd = super.getBeanDescriptor();
      if (bd == null) {
        bd = new BeanDescriptor(beanClass);
      }

      //set bean properties
      bd.setValue("details", "Is used to check the interface level (GUI, silent, console)");
      bd.setValue("categories", "'/IBM Custom Beans/Wizard/Conditions'");

    }

    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    return propertyDescriptor;
  }

  public InterfaceConditionBeanInfo() {
    try {
      propertyDescriptor =  new PropertyDescriptor[2];

      propertyDescriptor[0] = new PropertyDescriptor("interfaceName", beanClass);
      propertyDescriptor[0].setDisplayName("Interface Name");
      // Entries come in threes: the label shown, the Integer stored into interfaceName, and an
      // empty string; the label "GUI" stores AWT.
      propertyDescriptor[0].setValue("enumerationValues",
                                     new Object[] {
                                     "GUI", new Integer(InterfaceCondition.AWT), "",                       
                                     "CONSOLE", new Integer(InterfaceCondition.CONSOLE), "",
                                     "SILENT", new Integer(InterfaceCondition.SILENT), ""
                                     });
      // If the editor class is missing, classForName throws NoClassDefFoundError, which the
      // IntrospectionException handler below does not catch, so construction fails.
      propertyDescriptor[0].setPropertyEditorClass((enumerationEditorClass == null) ? (enumerationEditorClass
                          = classForName("com.installshield.beans.editors.EnumerationPropertyEditor")) : enumerationEditorClass
                          );

      propertyDescriptor[1] = new PropertyDescriptor("immutable", beanClass);
      propertyDescriptor[1].setDisplayName("Immutable");
      // Hidden marks the property for tool use only, so the builder does not show it to users.
      propertyDescriptor[1].setHidden(true);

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
