package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean metadata for EarCustomizerAction, giving the eight editable properties readable display
 * names.
 */
public class EarCustomizerActionBeanInfo extends SimpleBeanInfo
{
	// Cached Class object for the bean, loaded lazily by name.
	static Class earCustomizerActionClass;

	// The Class object representing the JavaBean subclass that we analyze.
	private static Class beanClass = (earCustomizerActionClass == null) ? (earCustomizerActionClass = classForName("com.ibm.rtpwid.ismp.product.actions.EarCustomizerAction")) : earCustomizerActionClass;

	// The descriptor object for this bean as a whole.
	private BeanDescriptor bd = null;

	// Array object representing the properties descriptor
	private PropertyDescriptor[] propertyDescriptor = null;

	/**
	 * Returns the BeanDescriptor used by this class.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		// The descriptor is built lazily on first call and cached. The details and categories
		// values are set only once.
		if (bd == null)
		{
			bd = super.getBeanDescriptor();
			if (bd == null)
			{
				bd = new BeanDescriptor(beanClass);
			}
			bd.setValue("details", "Updates a text file inside an .ear file for WAS deployment.");
			bd.setValue("categories", "'/IBM Custom Beans/Product/Actions'");
		}
		return bd;
	}

	/**
	 * Returns an array of PropertyDescriptor objects describing this bean's properties.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// This is null if IntrospectionException was caught in the constructor.
		return propertyDescriptor;
	}

	/**
	 * Construct a PropertyDescriptor for this BeanInfo class.
	 */
	public EarCustomizerActionBeanInfo()
	{
		try
		{
			// The size must equal the number of descriptors. Each property name needs a
			// getter/setter pair on EarCustomizerAction, or IntrospectionException is thrown and
			// logged.
			propertyDescriptor = new PropertyDescriptor[8];
			propertyDescriptor[0] = new PropertyDescriptor("earfile", beanClass);
			propertyDescriptor[0].setDisplayName("Ear File Path");
			propertyDescriptor[1] = new PropertyDescriptor("warfile", beanClass);
			propertyDescriptor[1].setDisplayName("War File Name");
			propertyDescriptor[2] = new PropertyDescriptor("xmlPath", beanClass);
			propertyDescriptor[2].setDisplayName("XML Path");
			propertyDescriptor[3] = new PropertyDescriptor("xpathStatement", beanClass);
			propertyDescriptor[3].setDisplayName("XPath Statement");
			propertyDescriptor[4] = new PropertyDescriptor("searchValue", beanClass);
			propertyDescriptor[4].setDisplayName("Value to Replace");
			propertyDescriptor[5] = new PropertyDescriptor("replaceValue", beanClass);
			propertyDescriptor[5].setDisplayName("Replacement Value");
			propertyDescriptor[6] = new PropertyDescriptor("os400Classpath", beanClass);
			propertyDescriptor[6].setDisplayName("OS/400 Classpath");
			propertyDescriptor[7] = new PropertyDescriptor("os400SysProps", beanClass);
			propertyDescriptor[7].setDisplayName("OS/400 Java system properties");
		}
		catch(IntrospectionException ex)
		{
			System.err.println("Introspection Exception : " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Returns a Class object for the named class.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException ex)
		{
			// Turns the checked exception into an Error so the static initializer can use this
			// method.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
