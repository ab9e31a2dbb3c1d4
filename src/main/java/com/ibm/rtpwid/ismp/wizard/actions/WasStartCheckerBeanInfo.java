/*
 * Describes the WasStartChecker wizard action to JavaBeans introspection, with two properties,
 * numChecks and checkInterval, shown as "Number of Polls" and "Frequency of Polls". Neither
 * property is marked hidden. The class is loaded once during static initialization. The descriptor
 * is cached per instance after its first request.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WasStartCheckerBeanInfo extends SimpleBeanInfo {
    /**
     * wasStartCheckerClass is declared below and is still null here, so classForName always runs
     * and fills it.
     */
    private static Class beanClass = (WasStartCheckerBeanInfo.wasStartCheckerClass == null ? (wasStartCheckerClass = classForName("com.ibm.rtpwid.ismp.wizard.actions.WasStartChecker")) : WasStartCheckerBeanInfo.wasStartCheckerClass);
    private BeanDescriptor bd = null;
    private PropertyDescriptor propertyDescriptor[] = null;
    static Class wasStartCheckerClass;

public BeanDescriptor getBeanDescriptor() {
    if (bd == null) {
        bd = super.getBeanDescriptor();
        if (bd == null)
            bd = new BeanDescriptor(beanClass);
        bd.setValue("details", "Polls WebSphere to determine if the WAS Admin Server has started.");
        bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
    }
    return bd;
}

public PropertyDescriptor[] getPropertyDescriptors() {
    return propertyDescriptor;
}

public WasStartCheckerBeanInfo() {
    try {
        propertyDescriptor = new PropertyDescriptor[2];
        
        // Requires int accessors getNumChecks and setNumChecks on WasStartChecker, which that
        // class declares.
        propertyDescriptor[0] = new PropertyDescriptor("numChecks", beanClass);
        propertyDescriptor[0].setDisplayName("Number of Polls");
        
        propertyDescriptor[1] = new PropertyDescriptor("checkInterval", beanClass);
        propertyDescriptor[1].setDisplayName("Frequency of Polls");
    } catch (IntrospectionException e) {
        // The error is printed rather than rethrown, so construction completes; any slot not yet
        // filled stays null in the array that getPropertyDescriptors returns.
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
