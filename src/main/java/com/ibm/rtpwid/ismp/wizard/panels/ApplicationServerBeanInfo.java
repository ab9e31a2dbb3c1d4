package com.ibm.rtpwid.ismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
* Bean information for the application server selection panel.
*/
public class ApplicationServerBeanInfo extends SimpleBeanInfo
{
 /**
 * The bean class described by this bean info.
 */
  private static Class beanClass = (ApplicationServerBeanInfo.applicationServerClass == null) ? (ApplicationServerBeanInfo.applicationServerClass = loadClass ("com.ibm.rtpwid.ismp.wizard.panels.ApplicationServer")) : ApplicationServerBeanInfo.applicationServerClass;
  /**
   * Built once and cached by getBeanDescriptor.
   */
  private BeanDescriptor bd = null;
  private PropertyDescriptor[] propertyDescriptor = null;

  /**
   * Describes general behavior and attributes of the application server panel bean.
   * @return The description of the application server panel.
   */
  public BeanDescriptor getBeanDescriptor() 
  {
    // Later calls return the cached descriptor, so the values set below are applied only once.
    if(bd != null)
      return bd;

    bd = super.getBeanDescriptor();
    if (bd == null) 
      bd = new BeanDescriptor(beanClass);

    bd.setValue("details", "WAS Application Server Selection Panel");
    bd.setValue("categories", "'/IBM Custom Beans/Wizard/Panels'");

  	return bd;

  }

  /**
   * Describes property information for the application server panel bean properties.
   * @return The property information for the application server panel bean properties.
   */
  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    // Null if the constructor hit an IntrospectionException, since the array is filled only there.
    return propertyDescriptor;
  }

  /**
   * Creates a property descriptor for all the application server panel properties.
   */
  public ApplicationServerBeanInfo()
  {
    try
    {
      // Each name must have a matching get and set pair on ApplicationServer, or introspection
      // throws and the remaining entries are not built.
      propertyDescriptor = new PropertyDescriptor[6];
      propertyDescriptor[0] = new PropertyDescriptor("appServer", beanClass);
      propertyDescriptor[0].setDisplayName("Application Server");
      propertyDescriptor[1] = new PropertyDescriptor("virtualHost", beanClass);
      propertyDescriptor[1].setDisplayName("Virtual Host");
      propertyDescriptor[2] = new PropertyDescriptor("isAppServerGroup", beanClass);
      propertyDescriptor[2].setDisplayName("isAppServerGroup");
      propertyDescriptor[3] = new PropertyDescriptor("showAppServerGroup", beanClass);
      propertyDescriptor[3].setDisplayName("showAppServerGroup");
      propertyDescriptor[4] = new PropertyDescriptor("appServerCaption", beanClass);
      propertyDescriptor[4].setDisplayName("appServerCaption");
      propertyDescriptor[5] = new PropertyDescriptor("virtualHostCaption", beanClass);
      propertyDescriptor[5].setDisplayName("virtualHostCaption");
    }
    catch (IntrospectionException e)
    {
      System.err.println("Introspection Exception : " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Filled in the first time beanClass is set, so loadClass runs only once.
   */
  static Class applicationServerClass;


  static Class loadClass (String className) 
  {
    try 
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException ex) 
    {
      // A missing panel class is raised as an Error, so the bean info cannot load without it.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
