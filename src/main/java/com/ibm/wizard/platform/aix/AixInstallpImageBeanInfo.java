/*
 * Describes AixInstallpImage to a bean tool: a bean descriptor with category paths and a short
 * description, and four property descriptors built from name and label pairs.
 */
package com.ibm.wizard.platform.aix;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Introspection information about <code>AixInstallpImage</code>: the bean and its properties.
 * @see com.ibm.wizard.platform.aix.AixInstallpImage
 */
public class AixInstallpImageBeanInfo extends SimpleBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = new BeanDescriptor(AixInstallpImage.class);
        // Two quoted category paths in one string, separated by spaces.
        beanDescriptor.setValue("categories", " '/Actions/Platform Specific/AIX' '/Platform Specific/AIX/Actions' ");
        beanDescriptor.setShortDescription("AIX installp Image: installs filesets from installp images with installp");
        return beanDescriptor;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        String[][] properties = {
            { "tocPath", "Location of the .toc file" },
            { "imageList", "installp images" },
            { "filesets", "Filesets to install" },
            { "installpFlags", "installp flags" } };
        try {
            PropertyDescriptor[] pds = new PropertyDescriptor[properties.length];
            for (int i = 0; i < properties.length; i++) {
                // PropertyDescriptor(name, class) looks up a getter and setter named from the
                // property, e.g. getTocPath and setTocPath, and throws IntrospectionException if
                // either is absent.
                pds[i] = new PropertyDescriptor(properties[i][0], AixInstallpImage.class);
                pds[i].setDisplayName(properties[i][1]);
            }
            return pds;
        } catch (IntrospectionException e) {
            // Logged under mask 1, errors; a null result tells introspection to find the
            // properties by its automatic analysis instead.
            AixPlatformTools.aixDebugLog(1, "AixInstallpImageBeanInfo: " + e);
            return null;
        }
    }
}
