/*
 * Describes the DatabasePanelValidator bean to a JavaBeans-aware builder. It provides a bean
 * descriptor, built on first request, with a details text and a category path. It also provides
 * two properties, errorMsg and warningMsg, each with a readable display name. The validator class
 * is loaded by name during static initialization, and the constructor builds the property
 * descriptors that getPropertyDescriptors later returns.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DatabasePanelValidatorBeanInfo extends SimpleBeanInfo {

	/**
	 * Static initializers run in textual order, so the cache field declared at the bottom is still
	 * null here and loadClass runs; a missing class surfaces as NoClassDefFoundError and fails
	 * initialization of this class.
	 */
	private static Class beanClass= (DatabasePanelValidatorBeanInfo.databasePanelValidatorClass == null) ? (DatabasePanelValidatorBeanInfo.databasePanelValidatorClass = loadClass("com.ibm.rtpwid.ismp.wizard.panels.DatabasePanelValidator")) : DatabasePanelValidatorBeanInfo.databasePanelValidatorClass;
		
	// Bean descriptor
	private BeanDescriptor bd=null;

	public BeanDescriptor getBeanDescriptor(){
		if( bd == null )
		{
			// SimpleBeanInfo's own getBeanDescriptor returns null, so the fallback below normally
			// builds the descriptor from the loaded class.
			bd = super.getBeanDescriptor();
			if( bd == null )
				bd = new BeanDescriptor(beanClass);

			bd.setValue( "details", "Validates information passed into the Database Wizard Panel." );
			bd.setValue( "categories", "'/IBM Custom Beans/Wizard/Panels'" );
		}
		return bd;
	}

	// Property descriptors
	private  PropertyDescriptor[] propertyDescriptor=null;

	public PropertyDescriptor[]	getPropertyDescriptors(){
		return propertyDescriptor;
	}
	
	public DatabasePanelValidatorBeanInfo (){
		try{
			propertyDescriptor = new PropertyDescriptor[2];

			propertyDescriptor[0] = new PropertyDescriptor("errorMsg", beanClass);
			propertyDescriptor[0].setDisplayName("Error message");
			
			propertyDescriptor[1] = new PropertyDescriptor("warningMsg", beanClass);
			propertyDescriptor[1].setDisplayName("Warning message");

		}catch(IntrospectionException e){
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class databasePanelValidatorClass;
}
