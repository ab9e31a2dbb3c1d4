/*
 * Describes Win32RegistryDwordComparisonProductBeanCondition to JavaBeans introspection, caching
 * one bean descriptor and one five-element property array per BeanInfo instance. Index 0 (hive)
 * gets its editor from Win32RegistryInfoUtils. Index 3 (operation) gets an enumeration editor of
 * five comparison choices, but only when that editor class loads.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32RegistryDwordComparisonProductBeanConditionBeanInfo extends SimpleBeanInfo {
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;

	private final static Class beanClass = com.installshield.wizard.platform.win32.registry.Win32RegistryDwordComparisonProductBeanCondition.class;
	
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// Category and details are set only when the descriptor is first built, so later calls
			// return it unchanged.
			bd = new BeanDescriptor(beanClass);
			bd.setValue("categories", "'/Platform Specific/Win32'" );
			bd.setValue("details", "Is used to compare a double word value from the Win32 Registry with a specified value.");
		}
		return bd;
	}
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			try {
				int i = 0;
				pds = new PropertyDescriptor[5];
				// Array order is relied on below: hive at 0, operation at 3.
				pds[i++] = new PropertyDescriptor("hive", beanClass);
				pds[i++] = new PropertyDescriptor("key", beanClass);
				pds[i++] = new PropertyDescriptor("valueName", beanClass);
				pds[i++] = new PropertyDescriptor("operation", beanClass);
				pds[i++] = new PropertyDescriptor("compareValue", beanClass);

				Win32RegistryInfoUtils.setHivePropertyEditor(pds[0]);

				Class enumClass = null;
				try {
					// Optional lookup: if the class is absent, operation keeps its default editor.
					enumClass = Class.forName( "com.installshield.beans.editors.EnumerationPropertyEditor" );
				}
				catch( ClassNotFoundException e ) {
					// editor is optional; operation stays a plain property
				}

				if( enumClass != null ) {
					pds[3].setPropertyEditorClass(enumClass);
					// Triples of label, Integer and empty string, so "Greater Equal" is stored as
					// 2 and "Equal" as 0.
					pds[3].setValue("enumerationValues",
								new Object[] {
									"Equal", new Integer( 0 ), "",
									"Greater Than", new Integer( 1 ), "",
									"Greater Equal", new Integer( 2 ), "",
									"Less Than", new Integer( 3 ), "",
									"Less Equal", new Integer( 4 ), ""} );
				}
				
			}
			catch (Exception e) {
				// Failures such as a missing accessor become an unchecked Error.
				throw new Error();
			}
		}			
		return pds;		
	}
}
