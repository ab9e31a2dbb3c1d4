package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info that shows the seven registry properties of WinRegistry in the ISMP builder.
 */
public class WinRegistryBeanInfo
      extends SimpleBeanInfo
{
  private static Class beanClass = WinRegistry.class;
  private BeanDescriptor bd = null;
  private PropertyDescriptor[] propertyDescriptor = null;

  /**
   * Built on the first call and kept; the builder then shows the details text and category set
   * here.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (bd == null)
    {
      bd = super.getBeanDescriptor();
      if (bd == null)
      {
        bd = new BeanDescriptor(beanClass);
      }
      bd.setValue("details", "Create a product key in Window registry.");
      bd.setValue("categories", "'/IBM Custom Beans/Product/Actions'");
    }
    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    return propertyDescriptor;
  }

  public WinRegistryBeanInfo()
  {
    try
    {

      int i = 0;

      //property  1 definition block starts here
      String i_shortName = "productKey",
          i_displayName = "Product Key";
      // The size 7 must equal the number of property blocks below; adding a block without raising
      // it throws an index error.
      propertyDescriptor = new PropertyDescriptor[7];
      // Each short name must match a get/set pair on WinRegistry. For "productKey" these are
      // getProductKey and setProductKey.
      propertyDescriptor[i++] = new PropertyDescriptor(i_shortName, beanClass);

      //Set Properties

      propertyDescriptor[i - 1].setDisplayName(i_displayName);

      //property  1 definition block ends here

      //property  2 definition block starts here
      String j_shortName = "productVersion",
          j_displayName = "Product Version";
      // After each store, i points one past the newest entry, so i - 1 names the descriptor just
      // made.
      propertyDescriptor[i++] = new PropertyDescriptor(j_shortName, beanClass);

      //Set Properties

      propertyDescriptor[i - 1].setDisplayName(j_displayName);

      //property  2 definition block ends here

      //property  3 definition block starts here
      String k_shortName = "productName",
          k_displayName = "Product Name";
      propertyDescriptor[i++] =
          new PropertyDescriptor(k_shortName, beanClass);

      //Set Properties

      propertyDescriptor[i - 1].setDisplayName(k_displayName);

      //property  3 definition block ends here

      //property  4 definition block starts here
      String l_shortName = "version",
          l_displayName = "Version";
      propertyDescriptor[i++] = new PropertyDescriptor(l_shortName, beanClass);

      //Set Properties

      propertyDescriptor[i - 1].setDisplayName(l_displayName);

      //property  4 definition block ends here

      //property  5 definition block starts here
      String m_shortName = "release",
          m_displayName = "Release";
      propertyDescriptor[i++] = new PropertyDescriptor(m_shortName, beanClass);

      //Set Properties

      propertyDescriptor[i - 1].setDisplayName(m_displayName);

      //property  5 definition block ends here

      //property  6 definition block starts here
      String n_shortName = "modification",
          n_displayName = "Modification";
      propertyDescriptor[i++] = new PropertyDescriptor(n_shortName, beanClass);

      //Set Properties

      propertyDescriptor[i - 1].setDisplayName(n_displayName);

      //property  6 definition block ends here

      //property  7 definition block starts here
      String o_shortName = "installPath",
          o_displayName = "Install Location";
      // This fills the last slot; i is 7 afterwards.
      propertyDescriptor[i++] = new PropertyDescriptor(o_shortName, beanClass);

      //Set Properties

      propertyDescriptor[i - 1].setDisplayName(o_displayName);

      //property  7 definition block ends here
    }
    catch (IntrospectionException e)
    {
      // A failed lookup is only printed, and the array keeps null entries from that point on.
      System.err.println("Introspection Exception : " + e.getMessage());
      e.printStackTrace();
    }
  }
}
