/*
 * Describes a single "level" property of Linux390EnvironmentVariableUpdateExtra to JavaBeans
 * tooling. The descriptor is built lazily on the first request and cached per instance. When the
 * enumeration property editor class can be loaded, the property is offered as a choice between
 * system (1) and user (2) environment variables; otherwise it gets a plain descriptor.
 */
package com.ibm.wizard.platform.linux390.utils;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Linux390EnvironmentVariableUpdateExtraBeanInfo
    extends SimpleBeanInfo
{
    /**
     * Per-instance cache, null until the first call, so later calls return the same array.
     */
    private PropertyDescriptor[] pds = null;

    static Class extraClass;

    /**
     * Method to return an array of property descriptors for a JavaBean.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if (pds == null) 
        {
            try {
                pds = new PropertyDescriptor[1];

                // Lazily fills the static class cache that is shared by all instances.
                Class beanClass = (extraClass != null) ? extraClass : (extraClass = Linux390EnvironmentVariableUpdateExtra.class);
                // The bean class must expose accessors for level; otherwise this constructor
                // throws and the outer catch turns the failure into an Error.
                pds[0] = new PropertyDescriptor("level", beanClass);

                // try to add an EnumerationPropertyEditor
                 try {
                    pds[0].setPropertyEditorClass(Class.forName("com.installshield.beans.editors.EnumerationPropertyEditor"));
                    // Values are laid out as label, integer code and empty string for each choice:
                    // 1 for system, 2 for user.
                    pds[0].setValue("enumerationValues",
                                    new Object[] {
                                        "System Environment Variable",
                                        new Integer(1),
                                        "",
                                        "User Environment Variable",
                                        new Integer(2),
                                        ""
                                    }
                    );
                }
                // If the class cannot be found, don't worry, it's no big deal
                catch (Exception ignoreMe) {}
            } catch (Exception ei) {
                // Any failure while building the descriptor surfaces as an unchecked Error with no
                // message.
                throw new Error();
            }
        }

        return pds;
    }
}
