/*
 * Supplies JavaBeans metadata for the FindFile panel: a bean descriptor carrying a description and
 * a builder category, and descriptors for four visible properties. The property descriptors are
 * built once in the constructor, while the bean descriptor is built on first request and then
 * cached in bd.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FindFileBeanInfo extends SimpleBeanInfo {
	private static Class beanClass = FindFile.class;
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = super.getBeanDescriptor();
			// SimpleBeanInfo returns null here, so the first call always creates a fresh
			// descriptor for FindFile.
			if (bd == null) {
				bd = new BeanDescriptor(beanClass);
			}

			bd.setValue("details", "A panel to browse for a file.");
			bd.setValue("categories", "'/IBM Custom Beans/Wizard/Panels'");
		}

		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return propertyDescriptor;
	}
	
	public FindFileBeanInfo() {
		try {
			// Each PropertyDescriptor needs matching getter and setter methods on FindFile. If one
			// is missing, the exception skips the remaining assignments and leaves those slots
			// null.
			propertyDescriptor = new PropertyDescriptor[4];

			propertyDescriptor[0] = new PropertyDescriptor("captionText", beanClass);
			propertyDescriptor[0].setDisplayName("Caption Text");
			propertyDescriptor[0].setHidden(false);

			propertyDescriptor[1] = new PropertyDescriptor("labelText", beanClass);
			propertyDescriptor[1].setDisplayName("Label Text");
			propertyDescriptor[1].setHidden(false);

			propertyDescriptor[2] = new PropertyDescriptor("filePathName", beanClass);
			propertyDescriptor[2].setDisplayName("File Path Name");
			propertyDescriptor[2].setHidden(false);

			propertyDescriptor[3] = new PropertyDescriptor("errorMessage", beanClass);
			propertyDescriptor[3].setDisplayName("Error Message");
			propertyDescriptor[3].setHidden(false);

		}
		catch (IntrospectionException e) {
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}
}
