/*
 * Describes GetOs400HttpServers to a bean builder with a details text, a category and three
 * property descriptors. All three properties are marked hidden, since execute fills them itself
 * rather than taking them as input, so none is offered for editing. The bean class is loaded in
 * the static initializer before any instance is created.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class GetOs400HttpServersBeanInfo extends SimpleBeanInfo {

    private static Class beanClass;
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;
    
    static {
        beanClass = loadClass(
                "com.ibm.rtpwid.ismp.wizard.actions.GetOs400HttpServers");
    }
    
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }

        catch(ClassNotFoundException e)
        {
            // Checked exceptions cannot escape a static initializer, so a missing class is
            // rethrown as NoClassDefFoundError and this bean info fails to load.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            bd = super.getBeanDescriptor();
            if (bd == null)
                bd = new BeanDescriptor(beanClass);
            bd.setValue("details", 
                "Gets a list of OS/400 HTTP Server instances");
            bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
        }
        return bd;    
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return propertyDescriptor;
    }

    public GetOs400HttpServersBeanInfo() {
        try {
            // Each PropertyDescriptor needs matching getX and setX methods on the bean, as
            // GetOs400HttpServers provides. If a lookup fails, the error is printed and the
            // remaining slots stay null.
            propertyDescriptor = new PropertyDescriptor[3];

            propertyDescriptor[0] = new PropertyDescriptor(
                "originalServers", beanClass);
            propertyDescriptor[0].setDisplayName(
                "Original IBM HTTP Server instances");
            propertyDescriptor[0].setHidden(true);
            
            propertyDescriptor[1] = new PropertyDescriptor(
                "apacheServers", beanClass);
            propertyDescriptor[1].setDisplayName(
                "Apache Server instances");
            propertyDescriptor[1].setHidden(true);
            
            propertyDescriptor[2] = new PropertyDescriptor(
                "allServers", beanClass);
            propertyDescriptor[2].setDisplayName("All IBM HTTP Server instances");
            propertyDescriptor[2].setHidden(true);
            
        }
        catch (IntrospectionException e) {
            System.err.println("Introspection Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }
}
