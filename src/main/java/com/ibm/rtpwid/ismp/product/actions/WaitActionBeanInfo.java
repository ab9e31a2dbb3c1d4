package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info that the ISMP builder reads to show the two wait times as editable properties.
 */
public class WaitActionBeanInfo
      extends SimpleBeanInfo
{
  private static Class beanClass = WaitAction.class;
  private BeanDescriptor bd = null;
  private PropertyDescriptor[] propertyDescriptor = null;

  public BeanDescriptor getBeanDescriptor()
  {
    // The descriptor is built once per instance and reused on later calls.
    if (bd == null)
    {
      bd = super.getBeanDescriptor();
      if (bd == null)
      {
        bd = new BeanDescriptor(beanClass);
      }
      bd.setValue("details",
                  "Product Action to set a wait time in the ISMP product tree.");
      bd.setValue("categories", "'/IBM Custom Beans/Product/Actions'");
    }
    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    return propertyDescriptor;
  }

  public WaitActionBeanInfo()
  {
    try
    {

      int i = 0;

      //property  1 definition block starts here
      String i_shortName = "installWait",
          i_displayName = "Install Wait Time (seconds)";

      // The array length must match the number of properties added below, or the next store fails
      // with an index error.
      propertyDescriptor = new PropertyDescriptor[2];
      // The accessors are "get"/"set" followed by the short name as written (getinstallWait), so
      // they are named here; if they are not found an IntrospectionException leaves the array
      // partly filled and the error is only printed.
      propertyDescriptor[i++] = new PropertyDescriptor(i_shortName, beanClass, "get" + i_shortName, "set" + i_shortName);
      propertyDescriptor[i - 1].setDisplayName(i_displayName);
      //property  1 definition block ends here

      //property  2 definition block starts here
      String j_shortName = "uninstallWait",
          j_displayName = "Uninstall Wait Time (seconds)";

      propertyDescriptor[i++] = new PropertyDescriptor(j_shortName, beanClass, "get" + j_shortName, "set" + j_shortName);
      propertyDescriptor[i - 1].setDisplayName(j_displayName);
      //property  2 definition block ends here
    }
    catch (IntrospectionException e)
    {
      System.err.println("Introspection Exception : " + e.getMessage());
      e.printStackTrace();
    }
  }
}
