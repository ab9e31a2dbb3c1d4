/*
 * Describes the plugin-regeneration action to a bean-aware builder. It builds the bean descriptor,
 * with its details text and category, on first request and reuses it after that. It also gives
 * property descriptors for the two phase flags, whose accessors are found as isX and setX on the
 * action class, which is loaded by name once when this class initializes.
 */
package com.ibm.rtpwid.ismp.product.actions;

public class GeneratePluginCfgBeanInfo extends java.beans.SimpleBeanInfo {

	/**
	 * The cache field declared further down has no initializer of its own, so the class stored
	 * here during static initialization is not reset when that declaration is reached.
	 */
	private static Class beanClass =
		(GeneratePluginCfgBeanInfo.generatePluginCfgClass == null)
			? GeneratePluginCfgBeanInfo.generatePluginCfgClass =
				classForName("com.ibm.rtpwid.ismp.product.actions.GeneratePluginCfg")
			: GeneratePluginCfgBeanInfo.generatePluginCfgClass;

	private java.beans.BeanDescriptor bd = null;

	public java.beans.BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = super.getBeanDescriptor();
			if (bd == null) {
				bd = new java.beans.BeanDescriptor(beanClass);
			}
			bd.setValue("details", "Regenerates the plugin config file for the local WAS node.");
			bd.setValue("categories", "'/IBM Custom Beans/Product/Actions'");
		}
		return bd;
	}

	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		return propertyDescriptor;
	}

	private java.beans.PropertyDescriptor propertyDescriptor[] = null;
	public GeneratePluginCfgBeanInfo() {

		try {
			propertyDescriptor = new java.beans.PropertyDescriptor[2];
			propertyDescriptor[0] =
				new java.beans.PropertyDescriptor("installProperty", beanClass);
			propertyDescriptor[0].setDisplayName("Install Property");
			propertyDescriptor[1] =
				new java.beans.PropertyDescriptor("uninstallProperty", beanClass);
			propertyDescriptor[1].setDisplayName("Uninstall Property");
		} catch (java.beans.IntrospectionException e) {
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}
	static Class generatePluginCfgClass;
	/**
	 * Turning ClassNotFoundException into NoClassDefFoundError lets the static initializer above
	 * fail without a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
