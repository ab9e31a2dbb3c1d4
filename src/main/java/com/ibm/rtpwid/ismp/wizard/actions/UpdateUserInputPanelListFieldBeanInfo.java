package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class is a simple JavaBeans bean info class generated for the
 * UpdateUserInputPanelListField wizard action bean. The bean info class
 * controls what properties will appear in the customizer.
 */

public class UpdateUserInputPanelListFieldBeanInfo extends SimpleBeanInfo {

    private static Class beanClass;
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;
    static Class beanClassCache;

    static {
        // The class is looked up by name once, at class load; if it is missing, loading this bean
        // info fails with NoClassDefFoundError.
        beanClass = (beanClassCache == null)
                ? (beanClassCache = classForName(
                "com.ibm.rtpwid.ismp.wizard.actions.UpdateUserInputPanelListField"))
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
            bd
                    .setValue("details",
                            "Updates the User Input Panel list box field with values obtained dynamically during runtime.");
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
    public UpdateUserInputPanelListFieldBeanInfo() {
        try {
            // The size must match the five slots filled below; if a descriptor throws, later slots
            // stay null and the array is still returned.
            propertyDescriptor = new PropertyDescriptor[5];
            propertyDescriptor[0] = new PropertyDescriptor("userInputPanelBeanID",  beanClass);
            propertyDescriptor[0].setDisplayName("User Input Panel Bean ID");

            propertyDescriptor[1] = new PropertyDescriptor("userInputPanelBeanPropertyName",
                    beanClass);
            propertyDescriptor[1]
                    .setDisplayName("User Input Panel Bean Property Name");

            propertyDescriptor[2] = new PropertyDescriptor("userInputPanelItemList",     beanClass);
            propertyDescriptor[2].setDisplayName("User Input Panel Item List");

            // Although it is shown as one character, every character of the value acts as a
            // delimiter.
            propertyDescriptor[3] = new PropertyDescriptor("separator", beanClass);
            propertyDescriptor[3].setDisplayName("Separator Character");

            // For a boolean property the introspector looks for isImmutable as the read method.
            propertyDescriptor[4] = new PropertyDescriptor("immutable", beanClass);
            propertyDescriptor[4].setDisplayName("Immutable");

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
