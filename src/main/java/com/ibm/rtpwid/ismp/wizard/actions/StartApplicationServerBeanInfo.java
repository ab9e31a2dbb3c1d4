package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class is a simple JavaBeans bean info class generated for the
 * StartApplicationServer wizard action bean. The bean info class
 * controls what properties will appear in the customizer.
 */

public class StartApplicationServerBeanInfo extends SimpleBeanInfo {

    private static Class beanClass;
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;
    static Class beanClassCache;

    static {
        // The class is looked up by name once, at class load; if it is missing, loading this bean
        // info fails with NoClassDefFoundError.
        beanClass = (beanClassCache == null)
                ? (beanClassCache = classForName(
                "com.ibm.rtpwid.ismp.wizard.actions.StartApplicationServer"))
                : beanClassCache;
    }


    /**
     * Get the additional bean info.
     * Controls the name that is displayed and bean help
     */
    public BeanDescriptor getBeanDescriptor() {
        // The descriptor is built on first call and reused, so its values are set only once per
        // instance.
        if (bd == null) {
            bd = super.getBeanDescriptor();
            // SimpleBeanInfo returns null here, so a descriptor for the bean class is created
            // instead.
            if (bd == null) {
                bd = new BeanDescriptor(beanClass);
            }
            bd.setValue("details", "Start a WAS application server via WSCP commands.");
            bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
        }
        return bd;
    }


    /**
     * Get the property descriptors for the bean.
     * Use this method to control which properties are shown.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        return propertyDescriptor;
    }


    /**
     * The constructor creates the PropertyDescriptor array for the
     * bean's properties.
     */
    public StartApplicationServerBeanInfo() {
        try {
            // If a PropertyDescriptor throws, slots from that one on stay null and the array is
            // still returned by getPropertyDescriptors.
            propertyDescriptor = new PropertyDescriptor[2];

            // The application server to start
            propertyDescriptor[0] = new PropertyDescriptor("applicationServer", beanClass);
            propertyDescriptor[0].setDisplayName("Application Server");
            propertyDescriptor[0].setShortDescription("The application server to start");
            propertyDescriptor[0].setHidden(false);

            // The property type is a String, not a boolean; the bean converts it at execute time,
            // and only "true" in any case counts as true.
            propertyDescriptor[1] = new PropertyDescriptor("isServerGroup", beanClass);
            propertyDescriptor[1].setDisplayName("isServerGroup");
            propertyDescriptor[1].setShortDescription("Are the application servers ServerGroups? Enter a the string 'true' or 'false'.");
            propertyDescriptor[1].setHidden(false);


        } catch (IntrospectionException e) {
            System.err.println("Introspection Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * This method is called to convert a class name to a class object.
     * This method is needed to convert the string class name to a
     * class object without creating a compiler dependency.
     */
    static Class classForName(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
