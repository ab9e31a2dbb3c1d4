/*
 * Publishes CopyFileSrcToTarget to bean tools through a bean descriptor, cached after the first
 * call, that carries a details text and a category. Two property descriptors, sourceFile and
 * destinationFile, are built in the constructor. Each name must match a getter and setter pair on
 * the bean; otherwise the constructor prints an IntrospectionException and leaves the remaining
 * slots null.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.PropertyDescriptor;

/**
 * This class implements the BeanInfo interface for the 
 * CopyFileSrcToTarget product action.
 *
 */
public class CopyFileSrcToTargetBeanInfo extends java.beans.SimpleBeanInfo
{
	/**
	 * Holds the bean's Class object, set once by the static initializer below through class$.
	 */
	static java.lang.Class class$com$ibm$rtpwid$ismp$product$actions$CopyFileSrcToTarget;
	/**
	 * The class of bean this BeanInfo describes.
	 */
	private static java.lang.Class beanClass = 
	(class$com$ibm$rtpwid$ismp$product$actions$CopyFileSrcToTarget == null)? 
	(class$com$ibm$rtpwid$ismp$product$actions$CopyFileSrcToTarget = 
	class$("com.ibm.rtpwid.ismp.product.actions.CopyFileSrcToTarget")):
	class$com$ibm$rtpwid$ismp$product$actions$CopyFileSrcToTarget;
	private java.beans.BeanDescriptor bd = null;
	private java.beans.PropertyDescriptor[] propertyDescriptor = null;

	public java.beans.BeanDescriptor getBeanDescriptor()
	{
		// The details and categories values are added only when the descriptor is first built.
		if(bd == null)
		{
			bd = super.getBeanDescriptor();
			if(bd == null)
				bd = new java.beans.BeanDescriptor(beanClass);
			bd.setValue("details","Copy a file from a source location to a target location.");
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

	public CopyFileSrcToTargetBeanInfo()
	{
		try
		{
			// Neither property sets a hidden flag or a short description, so bean tools see the
			// java.beans defaults.
			propertyDescriptor = new PropertyDescriptor[2];
			
			//++++++++++++++++ Begin sourceFile +++++++++++++++++
			propertyDescriptor[0] = new PropertyDescriptor("sourceFile",beanClass);
			propertyDescriptor[0].setDisplayName("Source File");
			//+++++++++++++++++ End sourceFile ++++++++++++++++++
			
			//++++++++++++++ Begin destinationFile ++++++++++++++++
			propertyDescriptor[1] = new PropertyDescriptor("destinationFile",beanClass);
			propertyDescriptor[1].setDisplayName("Destination File");
			//+++++++++++++++ End destinationFile +++++++++++++++++
		}
		catch(java.beans.IntrospectionException e)
		{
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
			// A failure from Class.forName becomes a NoClassDefFoundError, so it can leave the
			// static initializer that calls this method.
			return java.lang.Class.forName(className);
		}
		catch(java.lang.ClassNotFoundException classNotFoundException)
		{
			throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}
}
