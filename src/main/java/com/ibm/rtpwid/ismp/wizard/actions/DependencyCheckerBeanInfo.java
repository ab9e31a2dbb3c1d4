/*
 * Describes DependencyChecker to JavaBeans introspection for the wizard builder. It gives a bean
 * descriptor with details and category values, plus three editable properties with display names.
 * The DependencyChecker class is loaded by name once, when this class initializes.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DependencyCheckerBeanInfo extends SimpleBeanInfo
{
	static Class dependencyCheckerClass;

	/**
	 * If the class can't be found, classForName turns the ClassNotFoundException into a
	 * NoClassDefFoundError, which fails this class's initialization.
	 */
	private static Class beanClass = (dependencyCheckerClass == null) ?
	                                 (dependencyCheckerClass = classForName("com.ibm.rtpwid.ismp.wizard.actions.DependencyChecker")):
									  dependencyCheckerClass;

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor()
	{
		// The descriptor is built once and cached; SimpleBeanInfo returns null here, so a new
		// descriptor for DependencyChecker is created.
		if (bd == null)
		{
			bd = super.getBeanDescriptor();
    	if (bd == null){
				bd = new BeanDescriptor(beanClass);
			}
			bd.setValue("details", "ISMP Wizard Action Custom bean that runs the Dependency Checker.");
			bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
		}

		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
 	   return propertyDescriptor;
	}

	/**
	 * Each descriptor needs matching get and set methods on DependencyChecker; on an
	 * IntrospectionException the error is printed and the array may be left partly filled.
	 */
	public DependencyCheckerBeanInfo(){
		try {

		   propertyDescriptor = new PropertyDescriptor[3];
		   propertyDescriptor[0] = new PropertyDescriptor("controlFile", beanClass);
		   propertyDescriptor[0].setDisplayName("Control File");

		   propertyDescriptor[1] = new PropertyDescriptor("productBeanId", beanClass);
		   propertyDescriptor[1].setDisplayName("Product Bean ID");
  
		   propertyDescriptor[2] = new PropertyDescriptor("busyMessage", beanClass);
		   propertyDescriptor[2].setDisplayName("Busy Message");
    
    }
	
	catch (IntrospectionException e) {
		System.err.println("Introspection Exception : " + e.getMessage());
		e.printStackTrace();
   }

  }


	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
