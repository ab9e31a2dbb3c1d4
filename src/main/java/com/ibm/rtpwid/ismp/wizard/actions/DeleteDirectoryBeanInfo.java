package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DeleteDirectoryBeanInfo extends SimpleBeanInfo
{
    static    Class deleteDirectoryClass;
	/**
	 * Resolves DeleteDirectory once when this class loads. A missing class raises
	 * NoClassDefFoundError.
	 */
	private static Class beanClass = ( (deleteDirectoryClass == null) ? 
        (deleteDirectoryClass = loadClass("com.ibm.rtpwid.ismp.wizard.actions.DeleteDirectory")) : deleteDirectoryClass );

    private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;

    /**
     * Gets the BeanDescriptor for DeleteDirectory.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // Lazy creation, so later calls return the same descriptor.
        if (bd == null)
        {
          bd = super.getBeanDescriptor();
          if (bd == null)
          {
              // Used when the superclass gives back null.
              bd = new BeanDescriptor(beanClass);
          }
          // Set the details Name for this Bean.
          bd.setValue("details", "Wizard Action to delete a specified directory.");
          // Set the categories that need to be displayed
          bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
        }
        return bd;
    }

    /**
     * Gets the array of BeanInfo for the properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Null when the constructor caught an IntrospectionException before creating the array.
        return propertyDescriptor;
    }

    public DeleteDirectoryBeanInfo()
    {
        try 
        {
            // Create the array of PropertyDescriptor objects.
            propertyDescriptor = new PropertyDescriptor[1];

            // Property Descriptors for directory
            propertyDescriptor[0] = new PropertyDescriptor("directory", beanClass);
            // "directory" needs get and set methods on DeleteDirectory, or the constructor throws.
            propertyDescriptor[0].setDisplayName("Directory");
        }
        catch (IntrospectionException e)
        {
            // The exception is printed and swallowed, so a descriptor slot may stay null.
            System.err.println("Introspection Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Load the class.
     */
    static Class loadClass(String className)
    {
        try
         {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Surfaces a missing class as an Error during static initialisation.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
