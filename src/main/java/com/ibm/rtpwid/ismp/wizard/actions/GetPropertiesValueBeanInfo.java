/*
 * Describes the GetPropertiesValue action to a bean builder: a details text, a category and
 * descriptors for its five properties. The bean class comes from a static field initializer, which
 * runs before the constructor, so beanClass is set when the descriptors are built. Only
 * propertyValue is hidden, because execute writes the result into it; the other four stay
 * editable.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**

 * This class describes to the IDE the settable (customizable) properties of the 
 * GetPropertiesValue custom action bean.
 * 
 */

public class GetPropertiesValueBeanInfo extends SimpleBeanInfo
{
	// Translate the class
	private static Class beanClass = loadClass(
									"com.ibm.rtpwid.ismp.wizard.actions.GetPropertiesValue");
	// Creates this BeanDescriptor object
	private BeanDescriptor bd = null;
	 // Creates PropertyDescriptor object
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor() 
	{

		if (bd == null) 

		{
			// SimpleBeanInfo's default is null, so a descriptor for beanClass is created on the
			// first call and cached in bd.
			bd = super.getBeanDescriptor();
			if (bd == null)
	  		bd = new BeanDescriptor(beanClass);
		bd.setValue ("details", 
				"Wizard Action to retrieve a value from a .properties file." +
                "  A default value can also be provided in the case that the " +
                "properties file or specific property does not exits.");
		bd.setValue ("categories", "'/IBM Custom Beans/Wizard/Actions'");
		}

	return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		return propertyDescriptor;
	}

	public GetPropertiesValueBeanInfo() 

	{
		try 

	{
	// list and identify customizable properties
		propertyDescriptor = new PropertyDescriptor[5];

		propertyDescriptor [0] = new PropertyDescriptor ( "fileName", beanClass );
		propertyDescriptor [0].setDisplayName ( "File Name (.properties file)" );
	
		propertyDescriptor [1] = new PropertyDescriptor ( "propertyName", beanClass );
		propertyDescriptor [1].setDisplayName ( "Property Name" );
		
		propertyDescriptor [2] = new PropertyDescriptor ( "propertyValue", beanClass );
		propertyDescriptor [2].setDisplayName ( "Property Value" );
		propertyDescriptor [2].setHidden(true);
		
		propertyDescriptor [3] = new PropertyDescriptor ( "propertyDefaultValue", beanClass );
		propertyDescriptor [3].setDisplayName ( "Default Property Value" );

		// useDefaultValue is a boolean whose getter is isUseDefaultValue. The two-argument
		// PropertyDescriptor constructor accepts an is-prefixed getter for boolean properties.
		propertyDescriptor [4] = new PropertyDescriptor ( "useDefaultValue", beanClass );
		propertyDescriptor [4].setDisplayName ( "Use Default Value" );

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
	// Turns the checked ClassNotFoundException into an Error so it can propagate out of the static
	// field initializer.
	throw new NoClassDefFoundError(e.getMessage());
	}
	}
}
