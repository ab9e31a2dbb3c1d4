/*
 * Exposes the five properties of the ini update action to a bean builder with display names, and
 * gives runtime a choice of Install or Uninstall backed by IniFileUpdate's constants. The bean
 * descriptor is built on first request and then reused.
 */
package com.ibm.rtpwid.ismp.product.actions;

/**
 * This class provides "GUI information" for the associated productaction bean.
 */

public class IniFileUpdateBeanInfo extends java.beans.SimpleBeanInfo {

	/**
	 * The cache field has no initializer, so the class loaded here during static initialization
	 * stays stored.
	 */
	private static Class beanClass =
		(IniFileUpdateBeanInfo.iniFileUpdateClass == null)
			? IniFileUpdateBeanInfo.iniFileUpdateClass =
				classForName("com.ibm.rtpwid.ismp.product.actions.IniFileUpdate")
			: IniFileUpdateBeanInfo.iniFileUpdateClass;
	private java.beans.BeanDescriptor bd = null;

	public java.beans.BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd = new java.beans.BeanDescriptor(beanClass);
			}
			bd.setValue("details", "Performs an update on a windows .ini file");
			bd.setValue("categories", "'/IBM Custom Beans/Product/Actions'");
		}
		return bd;
	}

	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		return propertyDescriptor;
	}

	private java.beans.PropertyDescriptor propertyDescriptor[] = null;
	public IniFileUpdateBeanInfo() {

		try {
			propertyDescriptor = new java.beans.PropertyDescriptor[5];
			propertyDescriptor[0] = new java.beans.PropertyDescriptor("fileName", beanClass);
			propertyDescriptor[0].setDisplayName("File Name");
			propertyDescriptor[1] = new java.beans.PropertyDescriptor("subject", beanClass);
			propertyDescriptor[1].setDisplayName("Subject");
			propertyDescriptor[2] =
				new java.beans.PropertyDescriptor("variable", beanClass);
			propertyDescriptor[2].setDisplayName("Variable");
			propertyDescriptor[3] = new java.beans.PropertyDescriptor("value", beanClass);
			propertyDescriptor[3].setDisplayName("Value");
			propertyDescriptor[4] = new java.beans.PropertyDescriptor("runtime", beanClass);
			// enumerationValues follows the JavaBeans triple layout of display name, value and
			// Java initialization string, the last left empty here, so choosing Install stores 0
			// and Uninstall stores 1.
			propertyDescriptor[4].setValue(
				"enumerationValues",
				new Object[] {
					"Install",
					new Integer(IniFileUpdate.INSTALL),
					"",
					"Uninstall",
					new Integer(IniFileUpdate.UNINSTALL),
					"" });
			// The editor class is loaded by name once and cached in a static field; if it is
			// absent, classForName throws NoClassDefFoundError rather than the
			// IntrospectionException handled below.
			propertyDescriptor[4].setPropertyEditorClass(
				(enumerationPropertyEditorClass == null)
					? enumerationPropertyEditorClass =
						classForName(
							"com.installshield.beans.editors.EnumerationPropertyEditor")
					: enumerationPropertyEditorClass);
		} catch (java.beans.IntrospectionException e) {
			// Introspection failures are printed and not rethrown, so construction still finishes.
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}
	static Class iniFileUpdateClass;
	static Class enumerationPropertyEditorClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
