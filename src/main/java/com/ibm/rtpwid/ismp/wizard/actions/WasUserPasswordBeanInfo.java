/*
 * Describes the WasUserPassword wizard action to JavaBeans introspection, with two properties:
 * username, shown as "WAS Username", and password, shown as "WAS Password". Neither property is
 * marked hidden. The class is loaded once during static initialization. The bean descriptor is
 * created on the first getBeanDescriptor call and reused after that.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WasUserPasswordBeanInfo extends SimpleBeanInfo {
    /**
     * wasUserPasswordClass is declared below and still null here, so classForName always runs and
     * caches the class in it.
     */
    private static Class beanClass = (WasUserPasswordBeanInfo.wasUserPasswordClass == null ? (wasUserPasswordClass = classForName("com.ibm.rtpwid.ismp.wizard.actions.WasUserPassword")) : WasUserPasswordBeanInfo.wasUserPasswordClass);
    private BeanDescriptor bd = null;
    private PropertyDescriptor propertyDescriptor[] = null;
    static Class wasUserPasswordClass;

public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
        bd = super.getBeanDescriptor();
        if (bd == null)
            bd = new BeanDescriptor(beanClass);
        bd.setValue("details", "Set the WAS username and password in a Java system environment variable.");
        bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
    }
    return bd;
}

public PropertyDescriptor[] getPropertyDescriptors() {
    return propertyDescriptor;
}

public WasUserPasswordBeanInfo() {
    try {
        propertyDescriptor = new PropertyDescriptor[2];
        // Resolves getUsername and setUsername on WasUserPassword; an IntrospectionException, if
        // one is thrown, is caught and printed below.
        propertyDescriptor[0] = new PropertyDescriptor("username", beanClass);
        propertyDescriptor[0].setDisplayName("WAS Username");
        
        propertyDescriptor[1] = new PropertyDescriptor("password", beanClass);
        propertyDescriptor[1].setDisplayName("WAS Password");
        
    } catch (IntrospectionException e) {
        // Construction still completes after an error, and any unfilled slot stays null.
        System.err.println("Introspection Exception : " + e.getMessage());
        e.printStackTrace();
    }
}

static Class classForName(String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
