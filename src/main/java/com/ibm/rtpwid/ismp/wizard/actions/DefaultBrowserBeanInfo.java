/*
 * Publishes bean metadata for DefaultBrowser so the wizard builder can list it: a details text, a
 * category path, and the browserCommand property with a label and a short description, left
 * visible. The descriptor is created lazily on the first call and reused; the property array is
 * fixed in the constructor and returned as is.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DefaultBrowserBeanInfo extends SimpleBeanInfo
{
    static    Class defaultBrowserClass;

    /**
     * The class is loaded by name when this BeanInfo initializes; failure ends in
     * NoClassDefFoundError.
     */
    private static Class beanClass = ((defaultBrowserClass == null) ? (defaultBrowserClass = loadClass("com.ibm.rtpwid.ismp.wizard.actions.DefaultBrowser")) : defaultBrowserClass);
    
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;


    /**
     * Gets the BeanDescriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        if (bd == null)
        {
            // SimpleBeanInfo supplies null, so the descriptor is normally constructed on the
            // following line.
            bd = super.getBeanDescriptor();
            if (bd == null)
            {
                bd = new BeanDescriptor(beanClass);
            }
            // Set the details Name for this Bean.
            bd.setValue("details", "Examine the user's system to determine the command for invoking the default browser.");
            // Set the categories that need to be displayed
            bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
        }
        return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        return propertyDescriptor;
    }

    public DefaultBrowserBeanInfo()
    {
        try
        {
            propertyDescriptor = new PropertyDescriptor[1];


            // This binds to getBrowserCommand and setBrowserCommand on DefaultBrowser; if either
            // were missing, IntrospectionException would leave this slot null.
            propertyDescriptor[0] = new PropertyDescriptor("browserCommand", beanClass);
            propertyDescriptor[0].setDisplayName("Browser Command");
            propertyDescriptor[0].setShortDescription("Command to launch default browser");
            propertyDescriptor[0].setHidden(false);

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
