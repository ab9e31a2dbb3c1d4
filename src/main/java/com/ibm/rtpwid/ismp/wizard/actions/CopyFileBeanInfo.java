/*
 * Supplies JavaBeans metadata for the CopyFile action: a descriptor with a details text and a
 * category path, and three visible properties, caption, source and destination, each with a
 * display label. The CopyFile class is resolved by name during static initialization, the property
 * array is built in the constructor, and the descriptor is created on the first request and cached
 * in bd.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CopyFileBeanInfo extends SimpleBeanInfo
{
    static    Class copyFileClass;
    /**
     * Assigning copyFileClass inside the conditional lets later reads reuse the same Class object;
     * a missing class throws NoClassDefFoundError while this class initializes.
     */
    private static Class beanClass = ( (copyFileClass == null) ? 
        (copyFileClass = loadClass("com.ibm.rtpwid.ismp.wizard.actions.CopyFile")) : copyFileClass );

    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;

    public BeanDescriptor getBeanDescriptor()
    {
        if (bd == null)
        {
          // SimpleBeanInfo yields null, so a fresh BeanDescriptor for CopyFile is normally built
          // below.
          bd = super.getBeanDescriptor();
          if (bd == null)
          {
              bd = new BeanDescriptor(beanClass);
          }
          // Set the details Name for this Bean.
          bd.setValue("details", "Copy a file from a source location to a target location.");
          // Set the categories that need to be displayed
          bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
        }
        return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        return propertyDescriptor;
    }

    public CopyFileBeanInfo()
    {
        try 
        {
            // Each name must match a get and set pair on CopyFile, or the constructor reports
            // IntrospectionException and the remaining slots stay null.
            propertyDescriptor = new PropertyDescriptor[3];
            // Property Descriptors for caption

            propertyDescriptor[0] = new PropertyDescriptor("caption", beanClass);
            propertyDescriptor[0].setDisplayName("Descriptive message");

            // Property Descriptors for source

            propertyDescriptor[1] = new PropertyDescriptor("source", beanClass);
            propertyDescriptor[1].setDisplayName("Source File");

            // Property Descriptors for destination

            propertyDescriptor[2] = new PropertyDescriptor("destination", beanClass);
            propertyDescriptor[2].setDisplayName("Destination File");
                      
        }
        catch (IntrospectionException e)
        {
            System.err.println("Introspection Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    static Class loadClass(String className)
    {
        try
         {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
