/*
 * Describes the WasVersionCheck wizard action to JavaBeans introspection, with one hidden
 * property, wasVersion, shown as "WAS Version". The class is loaded once during static
 * initialization. The bean descriptor is built on first request and cached per instance.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WasVersionCheckBeanInfo extends SimpleBeanInfo {
    /**
     * wasVersionCheckClass is declared below and is null at this point, so classForName always
     * runs and stores the loaded class.
     */
    private static Class beanClass = (WasVersionCheckBeanInfo.wasVersionCheckClass == null ? (wasVersionCheckClass = classForName("com.ibm.rtpwid.ismp.wizard.actions.WasVersionCheck")) : WasVersionCheckBeanInfo.wasVersionCheckClass);
    private BeanDescriptor bd = null;
    private PropertyDescriptor propertyDescriptor[] = null;
    static Class wasVersionCheckClass;

public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
        // SimpleBeanInfo supplies no descriptor, so the fallback creates one from beanClass before
        // the two attributes are attached.
        bd = super.getBeanDescriptor();
        if (bd == null)
            bd = new BeanDescriptor(beanClass);
        bd.setValue("details", "Gets the installed version of the WebSphere Application Server.");
        bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
    }
    return bd;
}

public PropertyDescriptor[] getPropertyDescriptors() {
    return propertyDescriptor;
}

public WasVersionCheckBeanInfo() {
    try {
        propertyDescriptor = new PropertyDescriptor[1];
        // Needs getWasVersion and setWasVersion on WasVersionCheck; if either is missing, the
        // exception is printed below instead of being thrown.
        propertyDescriptor[0] = new PropertyDescriptor("wasVersion", beanClass);
        propertyDescriptor[0].setDisplayName("WAS Version");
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
