/*
 * Gives JavaBeans introspection a cached bean descriptor for IsWasRunning and one property
 * descriptor, wasRunning, which the constructor builds.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class IsWasRunningBeanInfo extends SimpleBeanInfo { 
	/**
	 * Looked up by name once. loadClass turns a missing class into NoClassDefFoundError.
	 */
	private static Class beanClass = (IsWasRunningBeanInfo.isWasRunningClass == null ? 
		(IsWasRunningBeanInfo.isWasRunningClass = loadClass("com.ibm.rtpwid.ismp.wizard.actions.IsWasRunning")) : 
		IsWasRunningBeanInfo.isWasRunningClass);
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor() {
		if(bd == null) {
			// SimpleBeanInfo's default is null, so the fallback descriptor below is the one
			// normally cached.
			bd = super.getBeanDescriptor();
			if(bd == null)
				bd = new BeanDescriptor(beanClass);
			bd.setValue("details", "Determine if WAS is actually running.");
			bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'"); 
		}
		return bd;         
	}

	public PropertyDescriptor[] getPropertyDescriptors() { return propertyDescriptor; }

	public IsWasRunningBeanInfo() {
		try
		{
			propertyDescriptor = new PropertyDescriptor[1];

			// Resolves through getWasRunning and setWasRunning. At runtime, execute sets this
			// value to "true" or "false". The flag below hides it in builder tools.
			propertyDescriptor[0] = new PropertyDescriptor("wasRunning",beanClass);
			propertyDescriptor[0].setDisplayName("wasRunning");
			propertyDescriptor[0].setHidden(true);
		}
		catch(IntrospectionException e){
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}



	static Class isWasRunningClass;
static Class loadClass(String className) { 
	try	{		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage()); 
}
} 
}
