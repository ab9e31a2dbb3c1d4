/*
 * Describes the WasVersion condition bean to JavaBeans introspection: a descriptor with details
 * text and a category, plus two visible string properties for the required and the found WAS
 * version. The property descriptors are built once in the constructor. The bean descriptor is
 * built on the first call to getBeanDescriptor and reused after that.
 */
package com.ibm.rtpwid.ismp.wizard.conditions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WasVersionBeanInfo extends SimpleBeanInfo
{
    /**
     * Loaded by name once at class initialization and cached in wasVersionClass; a missing class
     * surfaces as NoClassDefFoundError.
     */
    private static Class beanClass = WasVersionBeanInfo.wasVersionClass == null ? (WasVersionBeanInfo.wasVersionClass = classForName("com.ibm.rtpwid.ismp.wizard.conditions.WasVersion")) : WasVersionBeanInfo.wasVersionClass;
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;

    public BeanDescriptor getBeanDescriptor()
    {
        if (this.bd == null)
        {
            this.bd = super.getBeanDescriptor();
            if (this.bd == null)
            {
                this.bd = new BeanDescriptor(beanClass);
            }
            this.bd.setValue("details", "Pre-req check for the correct level of the WAS version.");
            this.bd.setValue("categories", "'/IBM Custom Beans/Wizard/Conditions'");
        }
        return this.bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        return this.propertyDescriptor;
    }

    public WasVersionBeanInfo()
    {
        try
        {
            this.propertyDescriptor = new PropertyDescriptor[2];
            // PropertyDescriptor looks up getWasVersionReqd and setWasVersionReqd on WasVersion
            // and throws IntrospectionException if either is absent.
            this.propertyDescriptor[0] = new PropertyDescriptor("wasVersionReqd", beanClass);
            this.propertyDescriptor[0].setDisplayName("WAS Version Required");
            this.propertyDescriptor[0].setShortDescription("The version of WAS required for the install to continue.");
            this.propertyDescriptor[0].setHidden(false);

            this.propertyDescriptor[1] = new PropertyDescriptor("wasVersionFound", beanClass);
            this.propertyDescriptor[1].setDisplayName("WAS Version Found");
            this.propertyDescriptor[1].setShortDescription("The version of WAS found during runtime execution.");
            this.propertyDescriptor[1].setHidden(false);
        } catch (IntrospectionException e) {
            // The error is only logged, so after a failure getPropertyDescriptors can return an
            // array with null slots.
            System.err.println("Introspection Exception : " +
                    e.getMessage());
            e.printStackTrace();
        }
    }
    static Class wasVersionClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className); } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
