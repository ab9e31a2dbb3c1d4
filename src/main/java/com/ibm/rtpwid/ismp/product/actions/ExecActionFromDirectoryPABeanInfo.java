/*
 * Describes the ExecActionFromDirectoryPA bean to JavaBeans introspection through a bean
 * descriptor and ten property descriptors. The bean class is resolved once in a static
 * initializer, and the constructor builds every property descriptor before getPropertyDescriptors
 * can return them. Each PropertyDescriptor needs matching getter and setter methods on the bean
 * class, or the constructor stops at that entry.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ExecActionFromDirectoryPABeanInfo extends SimpleBeanInfo {

	private static Class beanClass;

	static {
		// The class is cached in a static field, so loadClass runs only once; a missing class
		// throws NoClassDefFoundError while this class initializes.
		beanClass = (ExecActionFromDirectoryPABeanInfo.executeActionClass == null 
			? (executeActionClass = loadClass("com.ibm.rtpwid.ismp.product.actions.ExecActionFromDirectoryPA")) 
			: ExecActionFromDirectoryPABeanInfo.executeActionClass);
	}
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;
	

	/* (non-Javadoc)
	 * Overrides SimpleBeanInfo.getBeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// The descriptor is built on the first call and reused on later calls.
		if (bd == null) {
			bd = super.getBeanDescriptor();
		// Only the next assignment depends on this check; both setValue calls run whenever bd was
		// null on entry.
		if (bd == null)
			bd = new BeanDescriptor(beanClass);
			bd.setValue("details", "Product Action which will invoke an external command from the installer");
			bd.setValue("categories", "'/IBM Custom Beans/Product/Actions'");
		}
		return bd;
	}

	/* (non-Javadoc)
	 * Overrides SimpleBeanInfo.getPropertyDescriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		return propertyDescriptor;
	}


	/**
	 * ExecActionFromDirectoryPABeanInfo constructor
	 * Create the PropertyDescriptors array for the ExecActionFromDirectoryPA class
	 */
	public ExecActionFromDirectoryPABeanInfo() 
	{
		try 
		{
			propertyDescriptor = new PropertyDescriptor[10];
			propertyDescriptor[0] = new PropertyDescriptor("command", beanClass);
			propertyDescriptor[1] = new PropertyDescriptor("arguments", beanClass);
			propertyDescriptor[2] = new PropertyDescriptor("bundleExecutable", beanClass);
			propertyDescriptor[3] = new PropertyDescriptor("executeDirectory", beanClass);
			propertyDescriptor[4] = new PropertyDescriptor("stdoutDestination", beanClass);
			propertyDescriptor[5] = new PropertyDescriptor("stderrDestination", beanClass);
			propertyDescriptor[6] = new PropertyDescriptor("waitForCompletion", beanClass);
			propertyDescriptor[7] = new PropertyDescriptor("returnValue", beanClass);
			// Hidden from property editors because the action sets it itself from the process exit
			// value.
			propertyDescriptor[7].setHidden( true );

			propertyDescriptor[8] = new PropertyDescriptor("runtime", beanClass);
			propertyDescriptor[8].setDisplayName( "Runtime" );
			// Entries come in triples: display name, stored int and an empty string. For example,
			// "Replace and Install Time" stores 4, which the action turns into 4 + 1 = 5, with the
			// install (1) and replace (4) bits set.
			propertyDescriptor[8].setValue("enumerationValues", new Object[] {
					"Install Time", new Integer(ExecActionFromDirectoryPA.INSTALLTIME), "",
					"Uninstall Time", new Integer(ExecActionFromDirectoryPA.UNINSTALLTIME), "",
					"Install and Uninstall Time", new Integer(ExecActionFromDirectoryPA.INSTALLANDUNINSTALLTIME), "",
					"Replace Time", new Integer(ExecActionFromDirectoryPA.REPLACETIME), "",
					"Replace and Install Time", new Integer(ExecActionFromDirectoryPA.INSTALLANDREPLACETIME), "",
					"Replace and Uninstall Time", new Integer(ExecActionFromDirectoryPA.UNINSTALLANDREPLACETIME), "",
					"Replace Install and Uninstall Time", new Integer(ExecActionFromDirectoryPA.INSTALLUNINSTALLANDREPLACETIME), ""});
			propertyDescriptor[8].setPropertyEditorClass( enumerationPropertyEditorClass == null ?
							(enumerationPropertyEditorClass = loadClass( "com.installshield.beans.editors.EnumerationPropertyEditor" )) : enumerationPropertyEditorClass);
			propertyDescriptor[9] = new PropertyDescriptor("installStatusText", beanClass);
			propertyDescriptor[9].setDisplayName("Install Status Text");
		} catch (IntrospectionException e) {
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

	static Class loadClass( String className )
	{
		try 
		{
			return Class.forName( className );
		} catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	
	
	static Class executeActionClass;
	static Class enumerationPropertyEditorClass;
}
