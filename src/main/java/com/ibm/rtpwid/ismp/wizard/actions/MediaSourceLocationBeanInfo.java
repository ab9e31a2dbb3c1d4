/*
 * Gives JavaBeans introspection a cached bean descriptor for MediaSourceLocation and one visible
 * property, mediaSourceLocation. At runtime, execute fills that property from the is.external.home
 * system property.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class MediaSourceLocationBeanInfo extends SimpleBeanInfo { 
	/**
	 * Looked up by name once. A missing class ends class initialization with NoClassDefFoundError.
	 */
	private static Class beanClass = (MediaSourceLocationBeanInfo.mediaSourceLocationClass == null ? 
		(MediaSourceLocationBeanInfo.mediaSourceLocationClass = loadClass("com.ibm.rtpwid.ismp.wizard.actions.MediaSourceLocation")) : 
		MediaSourceLocationBeanInfo.mediaSourceLocationClass);
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor() {
		if(bd == null) {
			// SimpleBeanInfo returns null here, so a new descriptor is built from beanClass and
			// kept for later calls.
			bd = super.getBeanDescriptor();
			if(bd == null)
				bd = new BeanDescriptor(beanClass);
			bd.setValue("details", "Set the source media location of the setup image.");
			bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'"); 
		}
		return bd;         
	}

	public PropertyDescriptor[] getPropertyDescriptors() { return propertyDescriptor; }

	public MediaSourceLocationBeanInfo() {
		try
		{
			// If the descriptor below throws IntrospectionException, the message is printed, and
			// getPropertyDescriptors returns this array with a null slot.
			propertyDescriptor = new PropertyDescriptor[1];

			propertyDescriptor[0] = new PropertyDescriptor("mediaSourceLocation",beanClass);
			propertyDescriptor[0].setDisplayName("Media Source Location");
			// Explicitly visible, so builder tools list the location.
			propertyDescriptor[0].setHidden(false);
		}
		catch(IntrospectionException e){
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}



	static Class mediaSourceLocationClass;
static Class loadClass(String className) { 
	try	{		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage()); 
}
} 
}
