package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean metadata for DatabaseConfig, listing the thirteen properties shown to the installer
 * builder.
 */
public class DatabaseConfigBeanInfo extends SimpleBeanInfo
{
	// Cached Class object for the bean, loaded lazily by name.
	static Class databaseConfigClass;

	// The Class object representing the JavaBean subclass that we analyze.
	private static Class beanClass = (databaseConfigClass == null) ? (databaseConfigClass = classForName("com.ibm.rtpwid.ismp.product.actions.DatabaseConfig")) : databaseConfigClass;

	// The descriptor object for this bean as a whole.
	private BeanDescriptor bd = null;

	// Array object representing the properties descriptor
	private PropertyDescriptor[] propertyDescriptor = null;

	/**
	 * Returns the BeanDescriptor used by this class.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		// The descriptor is built once per instance and reused. The details and categories values
		// are applied only on that first build.
		if (bd == null)
		{
			bd = super.getBeanDescriptor();
			if (bd == null)
			{
				bd = new BeanDescriptor(beanClass);
			}
			bd.setValue("details", "Product Action to configure a database per the given values in the database wizard panel.");
			bd.setValue("categories", "'/IBM Custom Beans/Product/Actions'");
		}
		return bd;
	}

	/**
	 * Returns an array of PropertyDescriptor objects describing this bean's properties.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// This returns null if the constructor caught an IntrospectionException, because the array
		// is then left incomplete or never assigned.
		return propertyDescriptor;
	}

	/**
	 * Construct a PropertyDescriptor for this BeanInfo class.
	 */
	public DatabaseConfigBeanInfo()
	{
		try
		{
			// The array size must match the number of entries. Each name needs a public getter and
			// setter pair on DatabaseConfig, or the constructor throws IntrospectionException.
			propertyDescriptor = new PropertyDescriptor[13];
			propertyDescriptor[0] = new PropertyDescriptor("dbType", beanClass);
			propertyDescriptor[1] = new PropertyDescriptor("dbHost", beanClass);
			propertyDescriptor[2] = new PropertyDescriptor("dbPort", beanClass);
			propertyDescriptor[3] = new PropertyDescriptor("dbUsername", beanClass);
			propertyDescriptor[4] = new PropertyDescriptor("dbPassword", beanClass);
			propertyDescriptor[5] = new PropertyDescriptor("jdbcURL", beanClass);
			propertyDescriptor[6] = new PropertyDescriptor("jdbcDriverPath", beanClass);
			propertyDescriptor[7] = new PropertyDescriptor("jdbcDriverClassName", beanClass);
			propertyDescriptor[8] = new PropertyDescriptor("db2InstallFile", beanClass);
			propertyDescriptor[9] = new PropertyDescriptor("oracleInstallFile", beanClass);
			propertyDescriptor[10] = new PropertyDescriptor("sybaseInstallFile", beanClass);
			propertyDescriptor[11] = new PropertyDescriptor("sqlserverInstallFile", beanClass);
			propertyDescriptor[12] = new PropertyDescriptor("informixInstallFile", beanClass);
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
			// A checked ClassNotFoundException is converted to an Error so it can be raised from a
			// static field initializer.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
