package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class is a simple JavaBeans bean info class generated for the 
 * WasEditionCheck wizard action bean. The bean info class 
 * controls what properties will appear in the customizer.
 */

public class WasEditionCheckBeanInfo extends SimpleBeanInfo 
{
	
	private static Class beanClass;
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;
	static Class beanClassCache;
	
	static 
	{
		// The class is looked up by name once, at class load; if it is missing, loading this bean
		// info fails with NoClassDefFoundError.
		beanClass = ( beanClassCache == null ) ? ( beanClassCache = classForName("com.ibm.rtpwid.ismp.wizard.actions.WasEditionCheck") ) : beanClassCache;
	}
	
	
	/**
	 * Get the additional bean info.
	 * Controls the name that is displayed and bean help
	 */
	public BeanDescriptor getBeanDescriptor() 
	{
		// The descriptor is built on first call and reused, so its values are set only once per
		// instance.
		if ( bd == null ) 
		{
			bd = super.getBeanDescriptor();
			// SimpleBeanInfo returns null here, so a descriptor for the bean class is created
			// instead.
			if ( bd == null ) 
			{
				bd = new BeanDescriptor( beanClass );
			}
			bd.setValue("details", "Verify the correct level of the WAS edition.");
			bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
		}
		return bd;
	}
	
	
	/**
	 * Get the property descriptors for the bean.
	 * Use this method to control which properties are shown.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		return propertyDescriptor;
	}
	
	
	/**
	 * The constructor creates the PropertyDescriptor array for the
	 * bean's properties.
	 */
	public WasEditionCheckBeanInfo() 
	{
		try 
		{
			propertyDescriptor = new PropertyDescriptor[1];
			// The property is only read, through getWasEdition, and is filled in at run time, so
			// it is hidden from the customizer.
			propertyDescriptor[0] = new PropertyDescriptor("wasEdition", beanClass);
			propertyDescriptor[0].setDisplayName("WAS Edition");
			propertyDescriptor[0].setHidden(true);
		} 
		catch( IntrospectionException e ) 
		{
			System.err.println("Introspection Exception : " + e.getMessage() );
			e.printStackTrace() ;
		}
	}
	
	
	/**
	 * This method is called to convert a class name to a class object.
	 * This method is needed to convert the string class name to a
	 * class object without creating a compiler dependency.
	 */
	static Class classForName(String className) 
	{
		try 
		{
			return( Class.forName( className ) );
		} 
		catch( ClassNotFoundException ex ) 
		{
			throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
	
}
