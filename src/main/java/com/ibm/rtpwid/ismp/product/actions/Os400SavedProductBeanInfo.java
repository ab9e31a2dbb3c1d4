/*
 * Describes the Os400SavedProduct bean to a JavaBeans-aware builder. getBeanDescriptor builds a
 * descriptor with details and category text on its first call. The constructor builds eleven
 * property descriptors, each bound by name to a get or is method and a set method on that class
 * and given a display label. getPropertyDescriptors returns the array built by the constructor. No
 * property here gets an enumeration or a custom editor class.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Os400SavedProductBeanInfo extends SimpleBeanInfo
{
	/**
	 * Loads and caches the bean class. The static field it tests is read by qualified name because
	 * it is declared later in the class and is still null when this initializer runs.
	 */
	private static Class beanClass = Os400SavedProductBeanInfo.os400SavedProductClass == null
		? os400SavedProductClass = classForName("com.ibm.rtpwid.ismp.product.actions.Os400SavedProduct")
		: Os400SavedProductBeanInfo.os400SavedProductClass;

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor()
	{
		if (bd == null)
		{
			// SimpleBeanInfo yields null, so a descriptor is built for beanClass; the details and
			// categories values are set only on this first call.
			bd = super.getBeanDescriptor();
			if (bd == null)
				bd = new BeanDescriptor(beanClass);
			bd.setValue ("details", "restores an OS/400 licensed program from a save file.");
			bd.setValue("categories", "'/IBM Custom Beans/Product/Actions'");
		}
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		return propertyDescriptor;
	}

	public Os400SavedProductBeanInfo()
	{
		try
		{
			// The size matches the eleven slots filled below; a larger size would leave trailing
			// null entries.
			propertyDescriptor = new PropertyDescriptor[11];
			propertyDescriptor[0] = new PropertyDescriptor(
				"savfName",
				beanClass);
			propertyDescriptor[0].setDisplayName("Save File Name");

			propertyDescriptor[1] = new PropertyDescriptor(
				"savfLib",
				beanClass);
			propertyDescriptor[1].setDisplayName("Save File Library");

			propertyDescriptor[2] = new PropertyDescriptor(
				"productID",
				beanClass);
			propertyDescriptor[2].setDisplayName("Product ID");

			propertyDescriptor[3] = new PropertyDescriptor(
				"option",
				beanClass);
			propertyDescriptor[3].setDisplayName("Option");

			propertyDescriptor[4] = new PropertyDescriptor(
				"rstobj",
				beanClass);
			propertyDescriptor[4].setDisplayName("Restore Object Types");

			propertyDescriptor[5] = new PropertyDescriptor(
				"rstLang",
				beanClass);
			propertyDescriptor[5].setDisplayName("Restore Language");

			propertyDescriptor[6] = new PropertyDescriptor(
				"moreRestoreParms",
				beanClass);
			propertyDescriptor[6].setDisplayName("Additional Restore Parameters");

			// This boolean property is resolved through isDeleteOnUninstall or
			// getDeleteOnUninstall, together with setDeleteOnUninstall.
			propertyDescriptor[7] = new PropertyDescriptor(
				"deleteOnUninstall",
				beanClass);
			propertyDescriptor[7].setDisplayName("Delete at uninstall time");
			
			propertyDescriptor[8] = new PropertyDescriptor(
				"moreDeleteParms",
				beanClass);
			propertyDescriptor[8].setDisplayName("Additional Delete Parameters");
			
			propertyDescriptor[9] = new PropertyDescriptor(
				"timeToRunTenths",
				beanClass);
			propertyDescriptor[9].setDisplayName("Time To Install (tenths)");

			// Property names must match the accessor names exactly, while display labels are free
			// text.
			propertyDescriptor[10] = new PropertyDescriptor(
				"installStatusText",
				beanClass);
			propertyDescriptor[10].setDisplayName("Install Status Text");

		} catch (IntrospectionException e)
		{
			// If a descriptor cannot be built, the error is printed, the constructor still
			// completes and the later slots stay null.
			System.err.println("Introspection Exception : "
							   + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so the static initializer
	 * above can call this; a missing bean class makes loading this BeanInfo fail.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class os400SavedProductClass;
}
