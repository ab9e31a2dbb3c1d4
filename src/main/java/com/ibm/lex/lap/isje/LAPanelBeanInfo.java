/*
 * Describes LAPanel to a bean-aware builder: a descriptor with category and details text, and one
 * hidden sharedDir property. Both are built on first request and cached, and the LAPanel class is
 * loaded once into a static field shared by both methods.
 */
package com.ibm.lex.lap.isje;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LAPanelBeanInfo extends SimpleBeanInfo {

    private BeanDescriptor bd = null;
    private PropertyDescriptor[] pds = null;


public LAPanelBeanInfo () {
    super();
    }

/**
 * Construct and initialize the BeanDescriptor object.
 */
public BeanDescriptor getBeanDescriptor() {
    if ( bd == null ) {
        try {
        // The conditional loads LAPanel only on first use; later calls reuse lapanelClass.
        bd = new BeanDescriptor (lapanelClass != null ? lapanelClass : (lapanelClass = loadClass ("com.ibm.lex.lap.isje.LAPanel")));
        bd.setValue("categories", "'/Panels/IBM Custom Panels' '/IBM Custom Beans/Panels'");
        bd.setValue("details","The <b>LA Panel</b> bean displays the License Aggreement text to the user.");
        }
        catch (Throwable t) {
            // On any failure the descriptor is rebuilt bare, without the category and details
            // values.
            bd = new BeanDescriptor (lapanelClass != null ? lapanelClass : (lapanelClass = loadClass ("com.ibm.lex.lap.isje.LAPanel")));
        }
    }
    return bd;
    }


/**
 * Construct and initialize a PropertyDescriptor object for the specified
 * property name.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
if ( pds == null ) {
    pds = new PropertyDescriptor[1];
    try {
        // If this throws, the empty catch leaves pds[0] null, and that array is still cached and
        // returned.
        pds[0] = new PropertyDescriptor ("sharedDir", lapanelClass != null ? lapanelClass : (lapanelClass = loadClass ("com.ibm.lex.lap.isje.LAPanel")));
         pds[0].setHidden (true);
        
    }
    catch (Exception e) {}
    }
return pds;
}

static Class lapanelClass;

static Class loadClass(String className) {
   try {
      return Class.forName(className);
   } 
   catch (ClassNotFoundException e) {
      // A missing class is rethrown as an Error, so callers need not handle a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
   }
}



}
