/*
 * Describes the AdminUserCheck action to the JavaBeans introspector so the wizard builder can show
 * it: a descriptor carrying a details text and a category path, and one property, isUserAdmin,
 * labelled "Result" and hidden. The bean class is resolved once by name when this class
 * initializes, and the descriptor is built lazily on the first request and then reused from bd.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AdminUserCheckBeanInfo extends SimpleBeanInfo
{
    static    Class adminUserCheckClass;

    /**
     * Bean class for AdminUserCheck.
     */
  
    private static Class beanClass = ((adminUserCheckClass == null) ? (adminUserCheckClass = loadClass("com.ibm.rtpwid.ismp.wizard.actions.AdminUserCheck")) : adminUserCheckClass);
    

    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;


    /**
     *
     * Gets the BeanDescriptor for AdminUserCheck.
     *
     **/
    public BeanDescriptor getBeanDescriptor()
    {
        if (bd == null)
        {
            // SimpleBeanInfo returns null here, so the descriptor is normally created on the next
            // line from beanClass.
            bd = super.getBeanDescriptor();
            if (bd == null)
            {
                bd = new BeanDescriptor(beanClass);
            }
            // Set the details Name for this Bean.
            bd.setValue("details", "Verifies that the user has administrative/root privileges.");
            // Set the categories that need to be displayed
            bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
        }
        return bd;
    }


    /**
     *
     * Gets the array of BeanInfo for the properties.
     *
     **/
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        return propertyDescriptor;
    }

    /**
     *
     * Constructor For the AdminUserCheckBeanInfo.
     */

    public AdminUserCheckBeanInfo()
    {
        try
        {
            propertyDescriptor = new PropertyDescriptor[1];

            // The introspector binds this name to getIsUserAdmin and setIsUserAdmin on
            // AdminUserCheck and throws IntrospectionException if either is absent.
            propertyDescriptor[0] = new PropertyDescriptor("isUserAdmin", beanClass);
            propertyDescriptor[0].setDisplayName("Result");
            propertyDescriptor[0].setHidden(true);

        }
        catch (IntrospectionException e)
        {
            System.err.println("Introspection Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     *
     * Load the class.
     *
     **/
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
