/*
 * Describes the WasSecurityCheck wizard action to JavaBeans introspection, with one hidden
 * property, wasEnabled, shown as "Security Enabled". The class is loaded once during static
 * initialization. The bean descriptor is built on the first getBeanDescriptor call and then
 * cached.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WasSecurityCheckBeanInfo extends SimpleBeanInfo {
    /**
     * wasSecurityCheckClass is declared below, so it is still null at this point; classForName
     * always runs, and a missing class ends class loading with a NoClassDefFoundError.
     */
    private static Class beanClass = (WasSecurityCheckBeanInfo.wasSecurityCheckClass == null ? (wasSecurityCheckClass = classForName("com.ibm.rtpwid.ismp.wizard.actions.WasSecurityCheck")) : WasSecurityCheckBeanInfo.wasSecurityCheckClass);
    private BeanDescriptor bd = null;
    private PropertyDescriptor propertyDescriptor[] = null;
    static Class wasSecurityCheckClass;

public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
        bd = super.getBeanDescriptor();
        if (bd == null)
            bd = new BeanDescriptor(beanClass);
        bd.setValue("details", "Checks to see if a user has administrative/root privileges.");
        bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
    }
    return bd;
}

public PropertyDescriptor[] getPropertyDescriptors() {
    return propertyDescriptor;
}

public WasSecurityCheckBeanInfo() {
    try {
        propertyDescriptor = new PropertyDescriptor[1];
        // Looks up getWasEnabled and setWasEnabled on WasSecurityCheck; if either is missing, an
        // IntrospectionException is thrown and caught below.
        propertyDescriptor[0] = new PropertyDescriptor("wasEnabled", beanClass);
        propertyDescriptor[0].setDisplayName("Security Enabled");
        propertyDescriptor[0].setHidden(true);
        
    } catch (IntrospectionException e) {
        // The error is printed rather than rethrown, so construction still completes.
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
