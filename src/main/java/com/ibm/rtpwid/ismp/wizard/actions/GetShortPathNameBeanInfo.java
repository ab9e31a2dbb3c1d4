/*
 * Describes the GetShortPathName action to a bean builder with a details text, a category, and
 * descriptors for longPathName and shortPathName. Unlike the other action bean infos here, neither
 * property is hidden, so both appear in the builder's property sheet.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**

 * This class describes to the IDE the settable (customizable) properties of the 
 * GetShortPathName custom action bean.
 * 
 */

public class GetShortPathNameBeanInfo extends SimpleBeanInfo
{
	// Translate the class
	private static Class beanClass = loadClass(
									"com.ibm.rtpwid.ismp.wizard.actions.GetShortPathName");
	// Creates this BeanDescriptor object
	private BeanDescriptor bd = null;
	 // Creates PropertyDescriptor object
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor() 
	{

		if (bd == null) 

		{
			// SimpleBeanInfo supplies null by default, so the descriptor is created for beanClass
			// and cached. The attribute values are set only on that first call.
			bd = super.getBeanDescriptor();
			if (bd == null)
	  		bd = new BeanDescriptor(beanClass);
		bd.setValue ("details", 
				"Convert a long path name (containing spaces) into a short path " +
				"name. (Windows only)");
		bd.setValue ("categories", "'/IBM Custom Beans/Wizard/Actions'");
		}

	return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		return propertyDescriptor;
	}

	public GetShortPathNameBeanInfo() 

	{
		try 

	{
	// list and identify customizable properties
		propertyDescriptor = new PropertyDescriptor[2];

		propertyDescriptor [0] = new PropertyDescriptor ( "longPathName", beanClass );
		propertyDescriptor [0].setDisplayName ( "Long Path Name" );
	
		propertyDescriptor [1] = new PropertyDescriptor ( "shortPathName", beanClass );
		propertyDescriptor [1].setDisplayName ( "Short Path Name" );
		
	
	}  

	catch (IntrospectionException e) 
	{
		System.err.println( "Introspection Exception : " + e.getMessage() );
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
	throw new NoClassDefFoundError(e.getMessage());
	}
	}
}
