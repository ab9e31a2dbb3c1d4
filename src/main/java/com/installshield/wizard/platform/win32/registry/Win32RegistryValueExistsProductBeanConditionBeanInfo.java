/*
 * Describes Win32RegistryValueExistsProductBeanCondition to JavaBeans tools through a cached bean
 * descriptor and three cached property descriptors: hive, key and valueName. The hive descriptor
 * is passed to Win32RegistryInfoUtils.setHivePropertyEditor.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryValueExistsProductBeanConditionBeanInfo extends SimpleBeanInfo {
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;

	private final static Class beanClass = com.installshield.wizard.platform.win32.registry.Win32RegistryValueExistsProductBeanCondition.class;
	
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = new BeanDescriptor(beanClass);
			bd.setValue("categories", "'/Platform Specific/Win32'" );
			bd.setValue("details", "Is used to determine if a value exists in the Win32 Registry.");
		}
		return bd;
	}
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			try {
				int i = 0;
				// Built on the first call only; each descriptor needs get/is and set methods on
				// the bean.
				pds = new PropertyDescriptor[3];
				pds[i++] = new PropertyDescriptor("hive", beanClass);
				pds[i++] = new PropertyDescriptor("key", beanClass);
				pds[i++] = new PropertyDescriptor("valueName", beanClass);

				// Index 0 holds hive because of the store order above.
				Win32RegistryInfoUtils.setHivePropertyEditor(pds[0]);
				
			}
			catch (Exception e) {
				// Any exception while building is rethrown as an Error.
				throw new Error();
			}
		}			
		return pds;		
	}
}
