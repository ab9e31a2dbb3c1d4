/*
 * Describes Win32GetRegistryValueAction to JavaBeans introspection through a bean descriptor and
 * six property descriptors. Both descriptors are built lazily and kept in fields.
 * getBeanDescriptor sets its category and details text again on every call. getPropertyDescriptors
 * returns the same array once built, and gives hive an enumeration editor only if that editor
 * class can be loaded.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class Win32GetRegistryValueActionBeanInfo extends SimpleBeanInfo {
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;

	private final static Class beanClass = com.installshield.wizard.platform.win32.registry.Win32GetRegistryValueAction.class;
	
	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = new BeanDescriptor(beanClass);
		}
		bd.setValue("categories", "'/Platform Specific/Win32'" );

		bd.setValue("details", "Retrieves a specified value from the Win32 registry, converts it to a string, and stores the result in its <EM>value</EM> property." );
		
		return bd;
	}
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			try {
				Class enumClass = null;
				try {
					// Loading by name means a missing editor class does not break this BeanInfo:
					// enumClass stays null and the editor step below is skipped.
					enumClass = Class.forName( "com.installshield.beans.editors.EnumerationPropertyEditor" );
				}
				catch( ClassNotFoundException e ) {
					// editor is optional; hive stays a plain property
				}

				int i = 0;
				pds = new PropertyDescriptor[6];
				// Each two-argument descriptor needs matching get/is and set methods on the bean,
				// or it throws IntrospectionException, which the outer catch handles.
				pds[i++] = new PropertyDescriptor("hive", beanClass);
				pds[i++] = new PropertyDescriptor("key", beanClass);
				pds[i++] = new PropertyDescriptor("valueName", beanClass);
				pds[i++] = new PropertyDescriptor("expandStringValue", beanClass);
				pds[i++] = new PropertyDescriptor("converter", beanClass);
				// i-1 points at the descriptor just stored, so this hides converter at index 4.
				pds[i-1].setHidden(true);
				// A null write method makes value read-only, read only through getValue.
				pds[i++] = new PropertyDescriptor("value", beanClass, "getValue", null );
				pds[i-1].setHidden(true);
				
				if( enumClass != null ) {
					pds[0].setPropertyEditorClass(enumClass);
					// Flat triples of label, Integer and empty string, so choosing
					// HKEY_LOCAL_MACHINE stores 4.
					pds[0].setValue("enumerationValues",
								new Object[] {
									"HKEY_CLASSES_ROOT", new Integer( 1 ), "",
									"HKEY_CURRENT_CONFIG", new Integer( 2 ), "",
									"HKEY_CURRENT_USER", new Integer( 3 ), "",
									"HKEY_LOCAL_MACHINE", new Integer( 4 ), "",
									"HKEY_USERS", new Integer( 5 ), ""} );
				}
				
			}
			catch (Exception e) {
				// Any failure here, such as a missing accessor, is rethrown as a plain Error.
				throw new Error();
			}
		}			
		return pds;		
	}
}
