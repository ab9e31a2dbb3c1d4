/*
 * Describes CreateLinks400 to bean tools through a bean descriptor, cached after the first call,
 * with a details text and a category, plus three property descriptors built in the constructor.
 * controlFileName and uninstallLinks are left visible for editing. resolvedLinks is hidden because
 * CreateLinks400.install fills it with the link manager's symbolic links after a successful run.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.PropertyDescriptor;

/**
 * This class implements the BeanInfo interface for the 
 * CreateLinks400 product action.
 *
 */
public class CreateLinks400BeanInfo extends java.beans.SimpleBeanInfo
{
	static java.lang.Class class$com$ibm$rtpwid$ismp$product$actions$CreateLinks400;
	/**
	 * The class of bean this BeanInfo describes.
	 */
	private static java.lang.Class beanClass = 
	(class$com$ibm$rtpwid$ismp$product$actions$CreateLinks400 == null)? 
	(class$com$ibm$rtpwid$ismp$product$actions$CreateLinks400 = 
	class$("com.ibm.rtpwid.ismp.product.actions.CreateLinks400")):
	class$com$ibm$rtpwid$ismp$product$actions$CreateLinks400;
	private java.beans.BeanDescriptor bd = null;
	private java.beans.PropertyDescriptor[] propertyDescriptor = null;

	public java.beans.BeanDescriptor getBeanDescriptor()
	{
		if(bd == null)
		{
			// Built only on the first call; the two setValue attributes are added at that time and
			// kept with the cached object.
			bd = super.getBeanDescriptor();
			if(bd == null)
				bd = new java.beans.BeanDescriptor(beanClass);
			bd.setValue("details","Processes a control file to create directories and symbolic links in OS/400's IFS file system.");
			bd.setValue("categories","'/IBM Custom Beans/Product/Actions'");
		}
		return bd;
	}

	public java.beans.PropertyDescriptor[] getPropertyDescriptors()
	{
		return propertyDescriptor;
	}

	/**
	 * Constructor
	 */

	public CreateLinks400BeanInfo()
	{
		try
		{
			// Three slots, in the order filled below. uninstallLinks maps to getUninstallLinks, a
			// get-style reader for a boolean, which java.beans accepts when no is-style method
			// exists.
			propertyDescriptor = new PropertyDescriptor[3];
			
			//++++++++++++++++ Begin controlFileName +++++++++++++++++
			propertyDescriptor[0] = new PropertyDescriptor("controlFileName",beanClass);
			propertyDescriptor[0].setDisplayName("control file name on OS/400");
			//+++++++++++++++++ End controlFileName ++++++++++++++++++
			
			//++++++++++++++++ Begin uninstallLinks ++++++++++++++++
			propertyDescriptor[1] = new PropertyDescriptor("uninstallLinks",beanClass);
			propertyDescriptor[1].setDisplayName("Remove Links at uninstall?");
			//+++++++++++++++++ End uninstallLinks +++++++++++++++++
			
			//++++++++++++++++ Begin resolvedLinks ++++++++++++++++
			propertyDescriptor[2] = new PropertyDescriptor("resolvedLinks",beanClass);
			propertyDescriptor[2].setDisplayName("resolvedLinks");
			// Hidden from the editor, because the value is set by install through
			// setResolvedLinks.
			propertyDescriptor[2].setHidden(true);
			//+++++++++++++++++ End resolvedLinks +++++++++++++++++
		}
		catch(java.beans.IntrospectionException e)
		{
			// On failure the array stays partly filled, and the only record of the cause is on
			// standard error.
			System.err.println("Introspection Exception : "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Loads a class by name.
	 */

	static java.lang.Class class$(String className)
	{
		try
		{
			// A missing class becomes a NoClassDefFoundError, which the static beanClass
			// initializer does not catch.
			return java.lang.Class.forName(className);
		}
		catch(java.lang.ClassNotFoundException classNotFoundException)
		{
			throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}
}
