/*
 * Exposes the FeatureSelection panel to JavaBeans introspection. The constructor builds three
 * property descriptors, each with a display name, a short description and hidden set to false. The
 * bean descriptor is built on the first request and cached along with its "details" and
 * "categories" values. The bean class is loaded by name once, while this class initializes.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FeatureSelectionBeanInfo extends SimpleBeanInfo
{
   /**
    * This runs before the later declaration of featureSelectionClass takes effect, but that field
    * has no initializer, so the assigned class survives.
    */
   private static Class beanClass = ( FeatureSelectionBeanInfo.featureSelectionClass == null )
	? (FeatureSelectionBeanInfo.featureSelectionClass = classForName("com.ibm.rtpwid.ismp.wizard.panels.FeatureSelection"))
	: FeatureSelectionBeanInfo.featureSelectionClass;
   private BeanDescriptor bd = null;
   private PropertyDescriptor [] propertyDescriptor = null;

   @Override
public BeanDescriptor getBeanDescriptor()
   {
      if (bd == null)
      {
         // The inherited method yields null, so a new descriptor for beanClass is usually created
         // here; later calls skip this block and return the cached one.
         bd = super.getBeanDescriptor();
         if (bd == null)
         {
            bd = new BeanDescriptor(beanClass);
         }

         bd.setValue("details", "Display a list of product features (or components) the the user can select for install. Displays a description along with the feature name.");
         bd.setValue("categories", "'/IBM Custom Beans/Wizard/Panels'");
      }
      return bd;
   }

   @Override
public PropertyDescriptor[] getPropertyDescriptors()
   {
      // Callers share this one array, including any null slots left by a failed constructor.
      return propertyDescriptor;
   }

   public FeatureSelectionBeanInfo()
   {
      try {
         propertyDescriptor = new PropertyDescriptor[3];
         // The lowercase property name must match the accessor pair getCaption and setCaption,
         // while "Caption" is only the label shown.
         propertyDescriptor[0] = new PropertyDescriptor("caption" , beanClass);
         propertyDescriptor[0].setDisplayName("Caption");
         propertyDescriptor[0].setShortDescription("Text to be displayed at the top of the panel.");
         propertyDescriptor[0].setHidden(false);

         propertyDescriptor[1] = new PropertyDescriptor("features" , beanClass);
         propertyDescriptor[1].setDisplayName("Features");
         propertyDescriptor[1].setShortDescription("List of ProductBean IDs to include in the selection list.");
         propertyDescriptor[1].setHidden(false);

         // For a boolean property the getter may be named isSelectionRequired instead of
         // getSelectionRequired.
         propertyDescriptor[2] = new PropertyDescriptor("selectionRequired" , beanClass);
         propertyDescriptor[2].setDisplayName("Required Selection");
         propertyDescriptor[2].setShortDescription("Is the user required to select at least one item from the list?");
         propertyDescriptor[2].setHidden(false);
      }
      catch (IntrospectionException e)
      {
         // The error is printed and not rethrown, so construction still completes.
         System.err.println("Introspection Exception : " + e.getMessage());
         e.printStackTrace();
      }
   }

   static Class featureSelectionClass;

   static Class classForName(String className)
   {
      try
      {
        return Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
        // Rethrowing as NoClassDefFoundError keeps the failure unchecked, so it can escape the
        // static field initializer.
        throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
