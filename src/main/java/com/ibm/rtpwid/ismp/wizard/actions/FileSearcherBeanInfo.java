/*
 * Supplies JavaBeans metadata for the FileSearcher action: four editable properties with display
 * names, plus a bean descriptor built on first request and cached. The constructor must finish
 * before getPropertyDescriptors returns anything useful. The absoluteFile result is not in the
 * array, so it is not exposed as a property here.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FileSearcherBeanInfo extends SimpleBeanInfo {

  /**
   * Loads FileSearcher by name once and caches it in fileSearcherClass, which has no initializer
   * to overwrite it.
   */
  private static Class beanClass =
    (FileSearcherBeanInfo.fileSearcherClass == null )?
   (FileSearcherBeanInfo.fileSearcherClass = classForName("com.ibm.rtpwid.ismp.wizard.actions.FileSearcher")):
  	FileSearcherBeanInfo.fileSearcherClass;

  private BeanDescriptor bd = null;
  private PropertyDescriptor[] propertyDescriptor = null;

  transient static private Class fileSearcherClass;

	// class constructor
	public FileSearcherBeanInfo() {
	   try
	      {
      // property descriptors
      propertyDescriptor = new PropertyDescriptor[4];

      // Each descriptor needs a matching getter and setter on FileSearcher, such as getFile and
      // setFile; if a pair is missing, an IntrospectionException is thrown.
      propertyDescriptor[0] = new PropertyDescriptor("file",beanClass);
      // read/write property
      propertyDescriptor[0].setDisplayName("File");

		propertyDescriptor[1] = new PropertyDescriptor("searchDirectories",beanClass);
		propertyDescriptor[1].setDisplayName("Search Directories");

		// FileSearcher has no isRecursiveSearch, so introspection falls back to
		// getRecursiveSearch.
		propertyDescriptor[2] = new PropertyDescriptor("recursiveSearch",beanClass);
		propertyDescriptor[2].setDisplayName("RecursiveSearch");

		propertyDescriptor[3] = new PropertyDescriptor("description",beanClass);
		propertyDescriptor[3].setDisplayName("Description");
      }
      catch(IntrospectionException e) {
         // The error is only printed: entries from the failing index onward stay null.
         System.err.println("Introspection Exception : "+e.getMessage());
         e.printStackTrace();
		 }
	}

  public BeanDescriptor getBeanDescriptor() {
      if (bd == null) {
         bd = super.getBeanDescriptor();
         //sanity code - !impossible
         if (bd == null) {
            // SimpleBeanInfo returns null by default, so this line is what creates the descriptor.
            bd = new BeanDescriptor(beanClass);
         }
         bd.setValue("details", "Returns the full path to a specified file or directory after being searched for in a list of directories.");
         bd.setValue("categories", "'/IBM Custom Beans/Wizard/Actions'");
      }
      return bd;
  }
	public PropertyDescriptor[] getPropertyDescriptors(){
		return propertyDescriptor;
	}
	/**
	 * Static initializers cannot throw checked exceptions, so a missing class becomes
	 * NoClassDefFoundError.
	 */
	static Class classForName(String classname) {
		try {
			return Class.forName(classname);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}  
}
