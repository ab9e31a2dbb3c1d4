/*
 * Describes StartStopAppServers to JavaBeans introspection with a bean descriptor holding details
 * and category, and four visible property descriptors with display names and short descriptions.
 * installAction and uninstallAction offer enumeration choices Start and Stop, whose stored strings
 * match the bean's START and STOP constants.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class StartStopAppServersBeanInfo extends SimpleBeanInfo{
	static Class startStopAppServersClass;
	/**
	 * Cache for the editor class, loaded on first use in the constructor.
	 */
	static Class enumerationPropertyEditorClass;

	/**
	 * Loaded during class initialization; a missing class becomes NoClassDefFoundError.
	 */
	private static Class beanClass = ( (startStopAppServersClass==null) ?
			startStopAppServersClass =  loadClass( "com.ibm.rtpwid.ismp.product.actions.StartStopAppServers" ) :
			startStopAppServersClass
	);

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;

	
	public BeanDescriptor getBeanDescriptor(){
		// Built once per instance; SimpleBeanInfo returns null, so the new descriptor is normally
		// the one used.
		if (bd == null){
			bd = super.getBeanDescriptor();
			if (bd == null)
				bd = new BeanDescriptor( beanClass );
			bd.setValue( "details", "Start or stop a list of WAS application servers via WSCP commands." );
			bd.setValue( "categories", "'/IBM Custom Beans/Product/Actions'" );
		}
		return bd;
	}
	
	public PropertyDescriptor[] getPropertyDescriptors(){
		return propertyDescriptor;
	}
	
	public StartStopAppServersBeanInfo(){
		try{
			propertyDescriptor = new PropertyDescriptor[4];

			// Each name needs matching get and set methods on StartStopAppServers, or
			// IntrospectionException is thrown.
			propertyDescriptor[0] = new PropertyDescriptor("applicationServers", beanClass);
			propertyDescriptor[0].setDisplayName("Application Servers");
			propertyDescriptor[0].setShortDescription("The list of application servers to start or stop");
			propertyDescriptor[0].setHidden(false);
			
			propertyDescriptor[1] = new PropertyDescriptor("isServerGroup", beanClass);
			propertyDescriptor[1].setDisplayName("isServerGroup");
			propertyDescriptor[1].setShortDescription("Are the application servers ServerGroups? Enter a the string 'true' or 'false'.");
			propertyDescriptor[1].setHidden(false);

			propertyDescriptor[2] = new PropertyDescriptor("installAction", beanClass);
			propertyDescriptor[2].setDisplayName("Install Action");
			propertyDescriptor[2].setShortDescription("Action to perform at install time");
			// Entries come in threes: label, stored string and an empty string; the stored values
			// must stay "start" and "stop" because the bean compares them with equals.
			propertyDescriptor[2].setValue("enumerationValues", new Object[] {
				"Start", new String("start"), "",
				"Stop", new String("stop"), "",
			});
			propertyDescriptor[2].setHidden(false);

			propertyDescriptor[3] = new PropertyDescriptor("uninstallAction", beanClass);
			propertyDescriptor[3].setDisplayName("Uninstall Action");
			propertyDescriptor[3].setShortDescription("Action to perform at uninstall time");
			propertyDescriptor[3].setValue("enumerationValues", new Object[] {
				"Start", new String("start"), "",
				"Stop", new String("stop"), "",
			});
			propertyDescriptor[3].setHidden(false);
			// The editor class is loaded once and reused through the static field.
			propertyDescriptor[3].setPropertyEditorClass(
				(enumerationPropertyEditorClass == null) ?
					enumerationPropertyEditorClass =  loadClass( "com.installshield.beans.editors.EnumerationPropertyEditor" ) :
					enumerationPropertyEditorClass
				);
			
		}catch(IntrospectionException e){
			// Errors are printed, not thrown, leaving later descriptors null.
			System.err.println("Introspection Exception : "+ e.getMessage() );
			e.printStackTrace();
		}
	}

	/**
	 * Converts a missing class into NoClassDefFoundError so the static initializer needs no
	 * checked exception handling.
	 */
	static Class loadClass( String className ){
		try{
			return Class.forName( className );
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
