/*
 * Describes EclipseError to a JavaBeans-aware builder. It supplies a bean descriptor, built on
 * first request, with a details text and a category. It also supplies three properties, infoText,
 * targetBeanID and prereqBeanID, each displayed under its own name. The EclipseError class is
 * loaded once by name during static initialization and reused for every descriptor.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EclipseErrorBeanInfo extends SimpleBeanInfo {

	private static Class beanClass= (EclipseErrorBeanInfo.eclipseErrorClass == null) ? (EclipseErrorBeanInfo.eclipseErrorClass = loadClass("com.ibm.rtpwid.ismp.wizard.panels.EclipseError")) : EclipseErrorBeanInfo.eclipseErrorClass;
		
	// Bean descriptor
	private BeanDescriptor bd=null;

	public BeanDescriptor getBeanDescriptor(){
		if( bd == null )
		{
			// SimpleBeanInfo returns null from its own getBeanDescriptor, so the fallback below
			// normally creates the descriptor from the loaded class.
			bd = super.getBeanDescriptor();
			if( bd == null )
				bd = new BeanDescriptor(beanClass);

			bd.setValue( "details", "If Eclipse is not found in the registry then the user can choose the destination path for Eclipse." );
			bd.setValue( "categories", "'/IBM Custom Beans/Wizard/Panels'" );
		}
		return bd;
	}

	// Property descriptors
	private  PropertyDescriptor[] propertyDescriptor=null;

	public PropertyDescriptor[]	getPropertyDescriptors(){
		return propertyDescriptor;
	}
	
	public EclipseErrorBeanInfo (){
		try{
			propertyDescriptor = new PropertyDescriptor[3];

			propertyDescriptor[0] = new PropertyDescriptor("infoText", beanClass);
			propertyDescriptor[0].setDisplayName("infoText");

			propertyDescriptor[1] = new PropertyDescriptor("targetBeanID", beanClass);
			propertyDescriptor[1].setDisplayName("targetBeanID");

			propertyDescriptor[2] = new PropertyDescriptor("prereqBeanID", beanClass);
			propertyDescriptor[2].setDisplayName("prereqBeanID");

		}catch(IntrospectionException e){
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing
	 * EclipseError class stops initialization of this BeanInfo instead of leaving beanClass null.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class eclipseErrorClass;
}
