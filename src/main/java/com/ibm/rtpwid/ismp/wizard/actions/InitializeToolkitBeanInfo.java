/*
 * Describes InitializeToolkit to JavaBeans introspection. It provides a bean descriptor with
 * details text and a category, plus four property descriptors that the constructor builds once.
 * The bean class is looked up by name when this class initializes, and both descriptors use it.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class InitializeToolkitBeanInfo extends SimpleBeanInfo { 
	/**
	 * Looked up once during static initialization. If the class is missing, loadClass throws
	 * NoClassDefFoundError, and this BeanInfo class fails to initialize.
	 */
	private static Class beanClass = (InitializeToolkitBeanInfo.initializeToolkitClass == null ? 
		(InitializeToolkitBeanInfo.initializeToolkitClass = loadClass("com.ibm.rtpwid.ismp.wizard.actions.InitializeToolkit")) : 
		InitializeToolkitBeanInfo.initializeToolkitClass);
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor() {
		// Built on the first call and cached in bd. SimpleBeanInfo's default returns null, so the
		// descriptor is created from beanClass.
		if(bd == null) {
			bd = super.getBeanDescriptor();
			if(bd == null)
				bd = new BeanDescriptor(beanClass);
			bd.setValue("details", "Initialize the toolkit for use in a project.  This class takes care of setting initial references to ISMP services in the toolkit and should be placed at the beginning of the install wizard.");
			bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'"); 
		}
		return bd;         
	}

	public PropertyDescriptor[] getPropertyDescriptors() { return propertyDescriptor; }

	public InitializeToolkitBeanInfo() {
		try
		{

			// Each name needs matching get and set methods on the bean; for example, "buildidFile"
			// resolves to getBuildidFile and setBuildidFile. If one lookup throws, the later slots
			// stay null.
			propertyDescriptor = new PropertyDescriptor[4];

			propertyDescriptor[0] = new PropertyDescriptor("buildidFile",beanClass);
			propertyDescriptor[0].setDisplayName("Build ID File");

			propertyDescriptor[1] = new PropertyDescriptor("buildDate",beanClass);
			propertyDescriptor[1].setDisplayName("Build Date");

			propertyDescriptor[2] = new PropertyDescriptor("logText",beanClass);
			propertyDescriptor[2].setDisplayName("Log Text");

			propertyDescriptor[3] = new PropertyDescriptor("installProperties",beanClass);
			propertyDescriptor[3].setDisplayName("installProperties");
			// Hidden from the property list in builder tools.
			propertyDescriptor[3].setHidden(true);
		}
		catch(IntrospectionException e){
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}



	static Class initializeToolkitClass;
static Class loadClass(String className) { 
	try	{		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage()); 
}
} 
}
