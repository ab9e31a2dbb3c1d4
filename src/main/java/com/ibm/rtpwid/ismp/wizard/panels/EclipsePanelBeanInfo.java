/*
 * Exposes the EclipsePanel wizard bean to JavaBeans introspection through a cached bean descriptor
 * carrying "details" and "categories" values and four property descriptors built in the
 * constructor.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EclipsePanelBeanInfo extends SimpleBeanInfo
{
   /**
    * Runs during static initialization; eclipsePanelClass has no initializer of its own, so the
    * class stored here is kept.
    */
   private static Class beanClass = ( EclipsePanelBeanInfo.eclipsePanelClass == null ) ? (EclipsePanelBeanInfo.eclipsePanelClass = classForName("com.ibm.rtpwid.ismp.wizard.panels.EclipsePanel")) : EclipsePanelBeanInfo.eclipsePanelClass;
   private BeanDescriptor bd = null;
   private PropertyDescriptor [] propertyDescriptor = null;

   @Override
public BeanDescriptor getBeanDescriptor()
   {
      if (bd == null)
      {
         // SimpleBeanInfo returns null here, so the fallback normally builds the descriptor, and
         // both values are set only on the first call.
         bd = super.getBeanDescriptor();
         if (bd == null)
         {
            bd = new BeanDescriptor(beanClass);
         }

         bd.setValue("details", "Ask the user to choose which WebSphere Studio Family to install the product on.");
         bd.setValue("categories", "'/IBM Custom Beans/Wizard/Panels'");
      }
      return bd;
   }

   @Override
public PropertyDescriptor[] getPropertyDescriptors()
   {
      // Every call returns the same array instance.
      return propertyDescriptor;
   }

   public EclipsePanelBeanInfo()
   {
      try {
         propertyDescriptor = new PropertyDescriptor[4];
         // Each name needs matching getter and setter methods on the bean class, for example
         // getInfoText and setInfoText.
         propertyDescriptor[0] = new PropertyDescriptor("infoText" , beanClass);
         propertyDescriptor[0].setDisplayName("infoText");

         propertyDescriptor[1] = new PropertyDescriptor("eclipsePath" , beanClass);
         propertyDescriptor[1].setDisplayName("eclipsePath");

         propertyDescriptor[2] = new PropertyDescriptor("targetBeanID" , beanClass);
         propertyDescriptor[2].setDisplayName("targetBeanID");
         
         propertyDescriptor[3] = new PropertyDescriptor("prereqBeanID" , beanClass);
         propertyDescriptor[3].setDisplayName("prereqBeanID");
      	
		}
		catch (IntrospectionException e)
		{
			// The exception is only printed, so construction finishes, and slots after the failing
			// descriptor stay null.
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
   }
   
   static Class eclipsePanelClass;
   static Class classForName(String className)
   {
      try
      {
        return Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
        // Rethrowing as an Error makes a missing bean class fail this class's static
        // initialization.
        throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
