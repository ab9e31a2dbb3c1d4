/*
 * Describes DependencyCheckUserPanel to a JavaBeans-aware builder. It supplies a bean descriptor,
 * built on first request, with a details text and a category. It also supplies one property,
 * depcheckWizard, displayed as the bean ID of the dependency checker the panel reads. The panel
 * class is loaded by name during static initialization.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DependencyCheckUserPanelBeanInfo extends SimpleBeanInfo {

	private static Class beanClass= (DependencyCheckUserPanelBeanInfo.dependencyCheckUserPanelClass == null) ? (DependencyCheckUserPanelBeanInfo.dependencyCheckUserPanelClass = loadClass("com.ibm.rtpwid.ismp.wizard.panels.DependencyCheckUserPanel")) : DependencyCheckUserPanelBeanInfo.dependencyCheckUserPanelClass;
		
	// Bean descriptor
	private BeanDescriptor bd=null;

	public BeanDescriptor getBeanDescriptor(){
		// Built only on the first call and cached in bd, so later calls return the same
		// descriptor.
		if( bd == null )
		{
			bd = super.getBeanDescriptor();
			if( bd == null )
				bd = new BeanDescriptor(beanClass);

			bd.setValue( "details", "Custom Wizard Action bean that displays Depchecker results." );
			bd.setValue( "categories", "'/IBM Custom Beans/Wizard/Panels'" );
		}
		return bd;
	}

	// Property descriptors
	private  PropertyDescriptor[] propertyDescriptor=null;

	public PropertyDescriptor[]	getPropertyDescriptors(){
		return propertyDescriptor;
	}
	
	public DependencyCheckUserPanelBeanInfo (){
		try{
			propertyDescriptor = new PropertyDescriptor[1];

			// PropertyDescriptor looks up getDepcheckWizard and setDepcheckWizard on the panel
			// class and throws IntrospectionException if either is absent, which is only printed
			// here.
			propertyDescriptor[0] = new PropertyDescriptor("depcheckWizard", beanClass);
			propertyDescriptor[0].setDisplayName("Dependency Checker Wizard BeanID");
		}catch(IntrospectionException e){
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class dependencyCheckUserPanelClass;
}
