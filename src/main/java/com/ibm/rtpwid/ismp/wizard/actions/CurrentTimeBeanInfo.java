/*
 * Gives the introspector a descriptor for CurrentTime, with a details text and a category path,
 * and one hidden property, time, labelled "Current Time". The target class is loaded by name at
 * static initialization, and the descriptor is created once on demand.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CurrentTimeBeanInfo
	extends SimpleBeanInfo
{
    static    Class currentTimeClass;
	private static Class beanClass = ((currentTimeClass == null) ? (currentTimeClass = loadClass("com.ibm.rtpwid.ismp.wizard.actions.CurrentTime")) : currentTimeClass);

	private BeanDescriptor bd = null;
    private PropertyDescriptor[] propertyDescriptor = null;

    /**
     * Gets the BeanDescriptor for CurrentTime.
     */
    public BeanDescriptor getBeanDescriptor()
	{
	    if (bd == null)
		{
		    // SimpleBeanInfo returns null, so the next branch normally creates the descriptor from
		    // beanClass.
		    bd = super.getBeanDescriptor();
		    if (bd == null)
			{
			    bd = new BeanDescriptor(beanClass);
			}

		    // Set the details Name for this Bean.
		    bd.setValue("details", "Get the current date and time in milliseconds.");

		    // Set the categories that need to be displayed
		    bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
		}
	    return bd;
	}
    public PropertyDescriptor[] getPropertyDescriptors()
	{
	    return propertyDescriptor;
	}
    public CurrentTimeBeanInfo()
	{
	    try
		{
		    propertyDescriptor = new PropertyDescriptor[1];

		    // PropertyDescriptor for time
		    propertyDescriptor[0] = new PropertyDescriptor("time", beanClass);
		    propertyDescriptor[0].setDisplayName("Current Time");
		    // Hiding keeps the time value out of the property editor; it is still read and written
		    // through getTime and setTime.
		    propertyDescriptor[0].setHidden(true);
		}
	    catch (IntrospectionException e)
		{
		    System.err.println("Introspection Exception : " + e.getMessage());
		    e.printStackTrace();
		}
	}
    static Class loadClass(String className)
	{
	    try
		{
		    return Class.forName(className);
		}
	    catch (ClassNotFoundException e)
		{
		    // A class that cannot be found is rethrown as NoClassDefFoundError, an Error, because
		    // a static initializer cannot throw a checked exception.
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
