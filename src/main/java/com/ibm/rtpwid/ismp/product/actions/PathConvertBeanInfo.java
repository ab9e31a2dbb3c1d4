/*
 * Describes the PathConvert bean to a JavaBeans-aware builder. The constructor builds two property
 * descriptors, for value and path, each tied to that class's get and set methods.
 * getBeanDescriptor builds a descriptor with details and category text on its first call. The bean
 * class is loaded by name through classForName when this class is initialized and cached in the
 * static pathConvertClass.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for component <code>PathConvert</code>.
 */
public class PathConvertBeanInfo extends SimpleBeanInfo {
    /**
     * Class object of the bean component.
     */
    private static Class beanClass = PathConvertBeanInfo.pathConvertClass == null
        ?
        pathConvertClass = classForName("com.ibm.rtpwid.ismp.product.actions.PathConvert")
        :
        PathConvertBeanInfo.pathConvertClass;

    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;


    /**
     * Built on the first call and reused after that; SimpleBeanInfo returns null, so the
     * descriptor is created here for beanClass.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            bd = super.getBeanDescriptor();
            if (bd == null)
                bd = new BeanDescriptor(beanClass);
            // By its code, PathConvert.install replaces each backslash with a forward slash.
            bd.setValue(
                "details",
                "Converts a forward slash to a backwards slash.");
            bd.setValue(
                "categories",
                "'/IBM Custom Beans/Product/Actions'");
        }
        return bd;
    }


    /**
     * Returns the array built by the constructor; its entries can be null if building a descriptor
     * failed.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        return propertyDescriptor;
    }


    public PathConvertBeanInfo() {
        try {
            // One slot for each of the two properties below, with value listed first.
            propertyDescriptor = new PropertyDescriptor[2];

            propertyDescriptor[0] =
                new PropertyDescriptor("value", beanClass);
            propertyDescriptor[0].setDisplayName("Value");
            
            propertyDescriptor[1] =
                new PropertyDescriptor("path", beanClass);
            propertyDescriptor[1].setDisplayName("Path");
        }

        catch (IntrospectionException ie) {
            // The failure is printed but not rethrown, so the BeanInfo is still constructed.
            System.err.println(
                "Introspection Exception : " + ie.getMessage());
            ie.printStackTrace();
        }
    }

    /**
     * Cached <code>class</code> object for <code>PathConvert</code>.
     */
    static Class pathConvertClass;


    /**
     * An unchecked wrapper so the static initializer can call it; a missing PathConvert class
     * makes this BeanInfo fail to initialize.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
