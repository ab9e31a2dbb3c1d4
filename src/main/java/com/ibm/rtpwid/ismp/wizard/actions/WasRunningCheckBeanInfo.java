/*
 * Describes the WasRunningCheck wizard action to JavaBeans introspection, with one hidden
 * property, wasRunning, shown as "WAS Running". The class object is loaded once during static
 * initialization and shared by all instances. The bean descriptor is built on first request and
 * cached per instance, while the property array is filled in the constructor.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WasRunningCheckBeanInfo extends SimpleBeanInfo {
    /**
     * wasRunningCheckClass is declared below, so during static initialization it still holds its
     * default null here; classForName therefore always runs and stores the loaded class in that
     * field.
     */
    private static Class beanClass = (WasRunningCheckBeanInfo.wasRunningCheckClass == null ? (wasRunningCheckClass = classForName("com.ibm.rtpwid.ismp.wizard.actions.WasRunningCheck")) : WasRunningCheckBeanInfo.wasRunningCheckClass);
    private BeanDescriptor bd = null;
    private PropertyDescriptor propertyDescriptor[] = null;
    static Class wasRunningCheckClass;

public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
        // SimpleBeanInfo returns null here, so the fallback below builds the descriptor from
        // beanClass.
        bd = super.getBeanDescriptor();
        if (bd == null)
            bd = new BeanDescriptor(beanClass);
        bd.setValue("details", "Check to see if the WebSphere AppServer V4.x is running");
        bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
    }
    return bd;
}

public PropertyDescriptor[] getPropertyDescriptors() {
    return propertyDescriptor;
}

public WasRunningCheckBeanInfo() {
    try {
        propertyDescriptor = new PropertyDescriptor[1];
        propertyDescriptor[0] = new PropertyDescriptor("wasRunning", beanClass);
        propertyDescriptor[0].setDisplayName("WAS Running");
    	propertyDescriptor[0].setHidden(true);
        
    } catch (IntrospectionException e) {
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
