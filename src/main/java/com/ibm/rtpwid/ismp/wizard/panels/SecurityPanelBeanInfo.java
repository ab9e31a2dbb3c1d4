/*
 * Supplies JavaBeans metadata for SecurityPanel: a bean descriptor, built on first request and
 * cached, with a description and builder category. It also supplies descriptors for the
 * loginUserid and loginPassword properties, created in the constructor and marked hidden.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class  SecurityPanelBeanInfo extends SimpleBeanInfo {
	private static Class	beanClass = SecurityPanel.class;
	private    	 BeanDescriptor	bd = null;
	private   	 PropertyDescriptor[] propertyDescriptor = null;

	
	public BeanDescriptor getBeanDescriptor() {
	        if(bd == null) {
		              bd = super.getBeanDescriptor();
		              // SimpleBeanInfo returns null here, so the first call always creates a new
		              // descriptor.
		              if (bd == null) { bd = new BeanDescriptor(beanClass); }
		              bd.setValue("details", "Get WAS userid and password, validate, and do WAS login");
			      bd.setValue("categories", "'/IBM Custom Beans/Wizard/Panels'");
	        }
	        return bd;
	}
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		return (propertyDescriptor);
	}

	public SecurityPanelBeanInfo() {
	        try {
		    // The two descriptors resolve to the getLoginUserid/setLoginUserid and
		    // getLoginPassword/setLoginPassword pairs on SecurityPanel. setHidden(true) flags both
		    // as meant for tools rather than for display.
		    propertyDescriptor = new PropertyDescriptor[2];  
		    
		    propertyDescriptor[0] = new PropertyDescriptor("loginUserid",beanClass);
		    propertyDescriptor[0].setDisplayName("WAS Admin Userid");
		    propertyDescriptor[0].setShortDescription("WAS Admin Userid");
			propertyDescriptor[0].setHidden(true);

		    propertyDescriptor[1] = new PropertyDescriptor("loginPassword",beanClass);
		    propertyDescriptor[1].setDisplayName("WAS Admin password");
		    propertyDescriptor[1].setShortDescription("WAS Admin password");
			propertyDescriptor[1].setHidden(true);
	        
		}		    
	        catch (IntrospectionException e)
		{
		        // A failure is only printed, and any descriptor not yet created stays null in the
		        // array.
		        System.err.println("Introspection Exception : " + e.getMessage());
		        e.printStackTrace();
		}
	}
}
