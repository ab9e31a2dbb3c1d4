/*
 * Describes the GetOs400HttpConfigName action to a bean builder: a details text, a category, and
 * descriptors for its input serverName and its output configFileName. The static initializer loads
 * the bean class before any instance exists. The constructor builds the descriptor array once, and
 * getPropertyDescriptors returns that same array on every call.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class GetOs400HttpConfigNameBeanInfo extends SimpleBeanInfo {

    private static Class beanClass;
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;
    
    static {
        beanClass = loadClass(
                "com.ibm.rtpwid.ismp.wizard.actions.GetOs400HttpConfigName");
    }
    
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }

        catch(ClassNotFoundException e)
        {
            // A checked exception cannot leave a static initializer, so the failure is rethrown as
            // an Error. The class then fails to initialize and this bean info cannot be used.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            // SimpleBeanInfo returns null here by default, so a fresh descriptor is built for
            // beanClass and cached for later calls.
            bd = super.getBeanDescriptor();
            if (bd == null)
                bd = new BeanDescriptor(beanClass);
            bd.setValue("details", 
                "Gets the fully-qualified filename for an instance of " +
                "OS/400 IBM HTTP Server (including Apache servers).");
            bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
        }
        return bd;    
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return propertyDescriptor;
    }

    public GetOs400HttpConfigNameBeanInfo() {
        try {
            propertyDescriptor = new PropertyDescriptor[2];

            propertyDescriptor[0] = new PropertyDescriptor(
                "serverName", beanClass);
            propertyDescriptor[0].setDisplayName("HTTP Server instance name");
            
            propertyDescriptor[1] = new PropertyDescriptor(
                "configFileName", beanClass);
            propertyDescriptor[1].setDisplayName("Config File Name");
            propertyDescriptor[1].setHidden(true);
            
        }
        catch (IntrospectionException e) {
            System.err.println("Introspection Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }
}
