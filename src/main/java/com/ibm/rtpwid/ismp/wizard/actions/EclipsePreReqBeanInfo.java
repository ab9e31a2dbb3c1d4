/*
 * Supplies JavaBeans metadata for the EclipsePreReq action: a bean descriptor built on first
 * request and cached, and one property descriptor built in the constructor. The target class is
 * loaded once by name and kept in a static field.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EclipsePreReqBeanInfo extends SimpleBeanInfo {

	/**
	 * eclipsePreReqClass has no initializer, so the Class assigned here is not reset when static
	 * setup reaches its declaration.
	 */
	private static Class beanClass =
		(EclipsePreReqBeanInfo.eclipsePreReqClass == null )?
		(EclipsePreReqBeanInfo.eclipsePreReqClass = classForName(
			"com.ibm.rtpwid.ismp.wizard.actions.EclipsePreReq")):
		EclipsePreReqBeanInfo.eclipsePreReqClass;

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;
	transient static private Class eclipsePreReqClass;
	
	public BeanDescriptor getBeanDescriptor() {
		if ( bd == null ){
			bd = super.getBeanDescriptor();
			//Sanity code - !impossible
			if (bd==null){
				// SimpleBeanInfo returns null by default, so this branch is what creates the
				// descriptor.
				bd = new BeanDescriptor(beanClass);
			}
			bd.setValue("details","Checks for installed version of WebSphere Studio Products on target machine.");
			bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
		}
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors(){
		return propertyDescriptor;
	}

	// class constructor
	public EclipsePreReqBeanInfo() {
		try {
			//Property Descriptors
			propertyDescriptor = new PropertyDescriptor[1];
			// read/write property
			propertyDescriptor[0] = new PropertyDescriptor("sEclipseInstalled",beanClass);
		}
		catch(IntrospectionException e) {
			System.err.println("Introspection Exception : "+e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Static initializers cannot throw checked exceptions, so a missing class surfaces as
	 * NoClassDefFoundError.
	 */
	static Class classForName(String classname) {
		try {
			return Class.forName(classname);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
