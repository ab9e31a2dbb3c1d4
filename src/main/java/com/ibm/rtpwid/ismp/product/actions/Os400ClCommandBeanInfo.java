/*
 * Describes the Os400ClCommand bean to a JavaBeans-aware builder through a bean descriptor with
 * details and category text and four labelled property descriptors. The constructor builds the
 * property array once for each instance, and getBeanDescriptor builds its descriptor the first
 * time it is called. The runtime property gets an enumeration of three labelled integer choices,
 * edited with an EnumerationPropertyEditor that is loaded by name.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Os400ClCommandBeanInfo extends SimpleBeanInfo
{
	/**
	 * Loads the bean class by name and caches it. The reads use the class-qualified name because
	 * Java rejects a simple-name read of a static field declared further down; that field still
	 * holds null at this point.
	 */
	private static Class beanClass = Os400ClCommandBeanInfo.os400ClCommandClass == null
		? os400ClCommandClass = classForName("com.ibm.rtpwid.ismp.product.actions.Os400ClCommand")
		: Os400ClCommandBeanInfo.os400ClCommandClass;

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor()
	{
		if (bd == null)
		{
			// SimpleBeanInfo returns null here, so the fallback below builds the descriptor for
			// beanClass.
			bd = super.getBeanDescriptor();
			if (bd == null)
				bd = new BeanDescriptor(beanClass);
			bd.setValue ("details", "Executes an OS/400 CL Command.");
			bd.setValue("categories", "'/IBM Custom Beans/Product/Actions'");
		}
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		return propertyDescriptor;
	}

	public Os400ClCommandBeanInfo()
	{
		try
		{
			// Each PropertyDescriptor needs matching get and set methods on Os400ClCommand or it
			// throws IntrospectionException; that error is printed and the slots after the failing
			// one stay null.
			propertyDescriptor = new PropertyDescriptor[4];
			propertyDescriptor[0] = new PropertyDescriptor(
				"commandText",
				beanClass);
			propertyDescriptor[0].setDisplayName("Command Text");
			propertyDescriptor[1] = new PropertyDescriptor(
				"runtime",
				beanClass);
			propertyDescriptor[1].setDisplayName("Runtime");
			// Each choice is a triple of label, stored Integer and an empty third entry; the
			// Integers 0, 1 and 2 are the values that install and uninstall test.
			propertyDescriptor[1].setValue (
				"enumerationValues",
				new Object[]{
					"Install Time", new Integer(0), "",
					"Uninstall Time", new Integer(1), "",
					"Install and Uninstall Time", new Integer(2), ""});
			// The editor class is loaded on the first construction and reused from the static
			// field after that.
			propertyDescriptor[1].setPropertyEditorClass(
				enumerationPropertyEditorClass == null 
					? enumerationPropertyEditorClass = classForName("com.installshield.beans.editors.EnumerationPropertyEditor")
					: enumerationPropertyEditorClass);
	
			propertyDescriptor[2] = new PropertyDescriptor(
				"timeToRunTenths",
				beanClass);
			propertyDescriptor[2].setDisplayName("Time To Install (tenths)");

			propertyDescriptor[3] = new PropertyDescriptor(
				"installStatusText",
				beanClass);
			propertyDescriptor[3].setDisplayName("Install Status Text");

		} catch (IntrospectionException e)
		{
			System.err.println("Introspection Exception : "
							   + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError so it can be called from a
	 * field initializer; a failure stops this BeanInfo from loading.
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
	static Class os400ClCommandClass;
	static Class enumerationPropertyEditorClass;
}
