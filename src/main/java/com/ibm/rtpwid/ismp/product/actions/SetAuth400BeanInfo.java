/*
 * Describes SetAuth400 to JavaBeans introspection for the installer builder, giving a bean
 * descriptor with details and category and eight property descriptors with display names.
 * processSubdirs gets an enumeration editor whose three choices store 0, 1 and 2, the values of
 * SetAuth400's THISOBJ, INDIR and SUBDIRS. Classes are loaded by name and cached in static fields.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SetAuth400BeanInfo
	extends SimpleBeanInfo
{
	/**
	 * Caches for loaded classes, shared by every instance of this BeanInfo.
	 */
	static Class setAuth400Class, enumerationPropertyEditorClass;
	/**
	 * Loaded during class initialization; if SetAuth400 cannot be found, loadClass throws
	 * NoClassDefFoundError and this class fails to initialize.
	 */
	private static Class beanClass =
		( (setAuth400Class==null) ?
			setAuth400Class = loadClass( "com.ibm.rtpwid.ismp.product.actions.SetAuth400" ) :
			setAuth400Class
		);

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] propertyDescriptor = null;
	
	public BeanDescriptor getBeanDescriptor(){
		if (bd == null){
			// SimpleBeanInfo returns null here, so the new descriptor built below is the one
			// normally used, and it is kept for later calls.
			bd = super.getBeanDescriptor();
			if (bd == null)
				bd = new BeanDescriptor( beanClass );
			bd.setValue( "details",
				"Sets authorizations in OS/400's IFS file system for a file or a directory tree." );
			bd.setValue( "categories", "'/IBM Custom Beans/Product/Actions'" );
		}
		return bd;
	}

	/**
	 * Built in the constructor; if one descriptor fails, the array keeps null entries from that
	 * index on.
	 */
	public PropertyDescriptor[] getPropertyDescriptors(){
		return propertyDescriptor;
	}

	public SetAuth400BeanInfo(){
		try{
			propertyDescriptor = new PropertyDescriptor[8];

			// Each name requires matching get and set methods on SetAuth400, otherwise
			// IntrospectionException is thrown.
			propertyDescriptor[0] = new PropertyDescriptor("targetFile", beanClass);
			propertyDescriptor[0].setDisplayName("Target File or Directory");
			
			propertyDescriptor[1] = new PropertyDescriptor("processSubdirs", beanClass);
			propertyDescriptor[1].setDisplayName("Process Subdirectories");
			// Entries come in threes: display label, stored Integer and an empty string; the
			// stored values must match the processSubdirs constants.
			propertyDescriptor[1].setValue( "enumerationValues", new Object[] {
				"Object Only", new Integer(0), "",
				"All objects in this directory", new Integer(1), "",
				"All objects in all subdirectories", new Integer(2), "",
			});
			// The editor class is loaded on first use and reused through the static field.
			propertyDescriptor[1].setPropertyEditorClass(
				(enumerationPropertyEditorClass == null) ?
					enumerationPropertyEditorClass = loadClass("com.installshield.beans.editors.EnumerationPropertyEditor") :
					enumerationPropertyEditorClass
				);
			
			propertyDescriptor[2] = new PropertyDescriptor("owner", beanClass);
			propertyDescriptor[2].setDisplayName("Owner");
			
			propertyDescriptor[3] = new PropertyDescriptor("autlName", beanClass);
			propertyDescriptor[3].setDisplayName("Authorization List Name");
			
			propertyDescriptor[4] = new PropertyDescriptor("public_DTAAUT", beanClass);
			propertyDescriptor[4].setDisplayName("Public DTAAUT");
			
			propertyDescriptor[5] = new PropertyDescriptor("public_OBJAUT", beanClass);
			propertyDescriptor[5].setDisplayName("Public OBJAUT");
			
			propertyDescriptor[6] = new PropertyDescriptor("timeToRunTenths", beanClass);
			propertyDescriptor[6].setDisplayName("Time To Install (tenths)");
			
			propertyDescriptor[7] = new PropertyDescriptor("installStatusText", beanClass);
			propertyDescriptor[7].setDisplayName("Install Status Text");
			
		}catch(IntrospectionException e){
			// Introspection errors are printed, not thrown, so the descriptor array may be
			// incomplete.
			System.err.println("Introspection Exception : "+ e.getMessage() );
			e.printStackTrace();
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so the static initializers need
	 * no checked exception handling.
	 */
	static Class loadClass( String className ){
		try{
			return Class.forName( className );
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
