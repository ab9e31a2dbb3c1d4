/*
 * Supplies bean metadata for the GetIniValue wizard action to a bean builder: a descriptor with a
 * details text and a palette category, plus four property descriptors. The bean class is loaded
 * once in the static initializer at the end of the class. That initializer runs before any
 * instance is built, so the constructor and getBeanDescriptor can rely on beanClass.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class GetIniValueBeanInfo
extends SimpleBeanInfo
{

	private static Class beanClass;
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor() 
	{
		if (bd == null)	
		{
			// SimpleBeanInfo's default returns null, so the fallback below builds the descriptor.
			// The result is cached in bd, so the two attribute values are set only on the first
			// call.
			bd = super.getBeanDescriptor();
			if(bd == null)
				bd = new BeanDescriptor(beanClass);
			bd.setValue("details"	, "Retrieves a value from an existing windows ini file." );
			bd.setValue("categories", "\'/IBM Custom Beans/Wizard/Actions\'");
		}
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		return propertyDescriptor;
	}

	public GetIniValueBeanInfo()
	{
		try 
		{

			// list and identify customizable properties
			propertyDescriptor = new PropertyDescriptor[4];

			propertyDescriptor[0] = new PropertyDescriptor("fileName", beanClass);
			propertyDescriptor[0].setDisplayName("File Name");
			
			propertyDescriptor[1] = new PropertyDescriptor("subject", beanClass);
			propertyDescriptor[1].setDisplayName("Subject");
			
			propertyDescriptor[2] = new PropertyDescriptor("variable", beanClass);
			propertyDescriptor[2].setDisplayName("Variable");
				
			propertyDescriptor[3] = new PropertyDescriptor("value", beanClass);
			propertyDescriptor[3].setDisplayName("Value");
			// Only value is marked hidden, so the builder offers just the first three properties
			// for editing.
			propertyDescriptor[3].setHidden(true);			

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
					throw new NoClassDefFoundError(e.getMessage());
			}
	}
	
	static 
	{
		beanClass = loadClass(
			"com.ibm.rtpwid.ismp.wizard.actions.GetIniValue"
		);
	}
}
