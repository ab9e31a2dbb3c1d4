/*
 * Describes StartAdminServer to JavaBeans introspection with a bean descriptor holding details and
 * category, plus three properties, with description hidden from the editor.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class StartAdminServerBeanInfo extends SimpleBeanInfo{
	static Class startAdminServerClass;
	/**
	 * Loaded during class initialization; a missing class becomes NoClassDefFoundError.
	 */
	private static Class beanClass = ( (startAdminServerClass==null) ?
			startAdminServerClass =  loadClass( "com.ibm.rtpwid.ismp.product.actions.StartAdminServer" ) :
			startAdminServerClass
	);

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	
	public BeanDescriptor getBeanDescriptor(){
		if (bd == null){
			// SimpleBeanInfo returns null, so a new descriptor is normally built here and then
			// kept for this instance.
			bd = super.getBeanDescriptor();
			if (bd == null)
				bd = new BeanDescriptor( beanClass );
			bd.setValue( "details", "Starts the WebSphere Administrative v4.x service" );
			bd.setValue( "categories", "'/IBM Custom Beans/Product/Actions'" );
		}
		return bd;
	}
	
	public PropertyDescriptor[] getPropertyDescriptors(){
		return propertyDescriptor;
	}
	
	public StartAdminServerBeanInfo(){
		try{
			propertyDescriptor = new PropertyDescriptor[3];

			// Needs getStartArguments and setStartArguments taking String[] on the bean, or
			// IntrospectionException is thrown.
			propertyDescriptor[0] = new PropertyDescriptor("startArguments", beanClass);
			propertyDescriptor[0].setDisplayName("Start arguments");

			propertyDescriptor[1] = new PropertyDescriptor("logErrorOnFailure", beanClass);
			propertyDescriptor[1].setDisplayName("Log Error On Failure");

			propertyDescriptor[2] = new PropertyDescriptor("description", beanClass);
			propertyDescriptor[2].setDisplayName("Description");
			// Hidden, so the builder's editor does not show the default set in the
			// StartAdminServer constructor.
			propertyDescriptor[2].setHidden(true);

		}catch(IntrospectionException e){
			// Errors are printed, not thrown, leaving any later descriptors null.
			System.err.println("Introspection Exception : "+ e.getMessage() );
			e.printStackTrace();
		}
	}

	static Class loadClass( String className ){
		try{
			return Class.forName( className );
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
