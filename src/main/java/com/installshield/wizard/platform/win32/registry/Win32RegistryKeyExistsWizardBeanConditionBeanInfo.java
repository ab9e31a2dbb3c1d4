/*
 * Describes Win32RegistryKeyExistsWizardBeanCondition to JavaBeans tools through a cached bean
 * descriptor and a cached pair of property descriptors, hive and key. The hive descriptor is
 * passed to Win32RegistryInfoUtils.setHivePropertyEditor.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryKeyExistsWizardBeanConditionBeanInfo extends SimpleBeanInfo {
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;

	private final static Class beanClass = com.installshield.wizard.platform.win32.registry.Win32RegistryKeyExistsWizardBeanCondition.class;
	
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = new BeanDescriptor(beanClass);
			bd.setValue("categories", "'/Platform Specific/Win32'" );
			bd.setValue("details", "Is used to determine if a key exists in the Win32 Registry.");
		}
		return bd;
	}
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			try {
				int i = 0;
				// Filled once; later calls skip this block and return the stored array.
				pds = new PropertyDescriptor[2];
				pds[i++] = new PropertyDescriptor("hive", beanClass);
				pds[i++] = new PropertyDescriptor("key", beanClass);

				// pds[0] is hive because it was stored first.
				Win32RegistryInfoUtils.setHivePropertyEditor(pds[0]);
				
			}
			catch (Exception e) {
				// Construction failures become an unchecked Error.
				throw new Error();
			}
		}			
		return pds;		
	}
}
