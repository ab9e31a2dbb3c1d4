/*
 * Supplies design-time bean metadata for AixODMAdd. The constructor builds everything once: a bean
 * descriptor carrying category, detail and description values, and three property descriptors for
 * addFile, odmDir and scriptLocation. The two getters then hand back those prebuilt objects.
 * Property editor classes are looked up by name and attached only when found, so the descriptors
 * are still built when an editor is absent.
 */
package com.ibm.wizard.platform.aix;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The AixODMAddBeanInfo class is responsible for
 * for generating introspection information about
 * <code>AixODMAdd</code>. It generates information about
 * the <code>AixODMAdd</code> bean as well as its properties.
 * @see com.ibm.wizard.platform.aix.AixODMAdd
 */

public class AixODMAddBeanInfo extends SimpleBeanInfo {
    private static final String copyright =
    "(C) Copyright Example Vendor 2000.";
    /**
     * Static initializers run in textual order, so aixODMAddClass is still null here. loadClass
     * therefore always runs, and its result is stored in that field, where the later descriptor
     * constructions reuse it. A missing AixODMAdd class fails class initialization with
     * NoClassDefFoundError.
     */
    private static final Class beanClass = (AixODMAddBeanInfo.aixODMAddClass!=null) ? AixODMAddBeanInfo.aixODMAddClass : (AixODMAddBeanInfo.aixODMAddClass = loadClass("com.ibm.wizard.platform.aix.AixODMAdd"));
    private BeanDescriptor beanDescriptor;
    private PropertyDescriptor[] propertyDescriptors;

static Class aixODMAddClass;
    public AixODMAddBeanInfo() {
        AixPlatformTools.aixDebugLog ( 128, "In AixODMAddBeanInfo");
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setValue("categories"," '/Actions/Platform Specific/AIX' '/Platform Specific/AIX/Actions' ");
        beanDescriptor.setValue("details","This action can be used by the application developer to add or remove entries for a product to an existing ODM database.");
        beanDescriptor.setShortDescription("<font size=\"4\"><b>AIX ODM Add Action</b></font><br><br>"+
                                           "The AIX ODM Add product bean allows you to add entries to an existing ODM database "+
                                           "during product installation, or to remove entries from an existing database "+
                                           "during uninstallation of a product");

        // The three slots are filled in order inside the try below. An IntrospectionException part
        // way through leaves the later slots null.
        propertyDescriptors = new PropertyDescriptor [3];

        Class fileNameEditor = null;
        Class enumEditor = null;

        // Each editor lookup has its own try block, so one missing editor class does not prevent
        // the other from being found. A missing editor is only logged and its variable stays null.
        try {
            fileNameEditor = Class.forName("com.installshield.beans.editors.FileNameEditor");
        } catch (ClassNotFoundException cnfeDebug){
            AixPlatformTools.aixDebugLog(2, "Unable to locate class: fileNameEditor.");
        }
        try {
            enumEditor = Class.forName("com.installshield.beans.editors.EnumerationPropertyEditor");
        } catch (ClassNotFoundException cnfeDebug){
            AixPlatformTools.aixDebugLog(2, "Unable to locate class: EnumerationPropertyEditor.");
        }

        try {
            propertyDescriptors[0] = new PropertyDescriptor("addFile",(aixODMAddClass!=null) ? aixODMAddClass : (aixODMAddClass = loadClass("com.ibm.wizard.platform.aix.AixODMAdd")));
            propertyDescriptors[0].setDisplayName("Location of odmadd file");
            if (fileNameEditor != null){
                propertyDescriptors[0].setPropertyEditorClass(fileNameEditor);
            }
            // The entries are read in groups of three: a display path, the Integer stored into
            // odmDir, and an empty string. The values 1 to 3 are the ones AixODMAdd turns into an
            // odmTable index with odmDir - 1.
            Object[] enumValues =  {
                AixODMAdd.ETC_OBJREPOS, new Integer(AixODMAdd.INT_ETC_OBJREPOS), "",
                AixODMAdd.USR_LIB_OBJREPOS, new Integer(AixODMAdd.INT_USR_LIB_OBJREPOS), "",
                AixODMAdd.USR_SHARE_LIB_OBJREPOS, new Integer(AixODMAdd.INT_USR_SHARE_LIB_OBJREPOS), ""
            };
            propertyDescriptors[1] = new PropertyDescriptor("odmDir",(aixODMAddClass!=null) ? aixODMAddClass : (aixODMAddClass = loadClass("com.ibm.wizard.platform.aix.AixODMAdd")));
            propertyDescriptors[1].setDisplayName("ODM Directory");
            if (enumEditor != null){
                propertyDescriptors[1].setPropertyEditorClass(enumEditor);
            }
            // The enumeration values are attached even when enumEditor was not found, because this
            // line is outside the null check.
            propertyDescriptors[1].setValue("enumerationValues", enumValues);
            AixPlatformTools.aixDebugLog(64, "Added enumEditor to propertyDescriptors");
            propertyDescriptors[2] = new PropertyDescriptor("scriptLocation",(aixODMAddClass!=null) ? aixODMAddClass : (aixODMAddClass = loadClass("com.ibm.wizard.platform.aix.AixODMAdd")));
            propertyDescriptors[2].setDisplayName("Location of odmdelete script");
            if (fileNameEditor != null){
                propertyDescriptors[2].setPropertyEditorClass(fileNameEditor);
            }
        } catch (IntrospectionException e) {
            // The exception is only logged and not rethrown, so callers can receive an array that
            // holds null entries.
            AixPlatformTools.aixDebugLog(64, "Caught IntrospectionException");
        }
        AixPlatformTools.aixDebugLog(128, "Leaving AixODMAddBeanInfo");
    } // end of constructor

    public BeanDescriptor getBeanDescriptor() {
        return beanDescriptor;
    }
    /**
     * The array field itself is returned, so changes a caller makes to it are seen by later
     * callers.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        return propertyDescriptors;
    }


/**
 * A missing class is rethrown as NoClassDefFoundError rather than returned as null.
 */
static Class loadClass(String className) {
try{
return Class.forName(className);
}catch(ClassNotFoundException e){
throw new NoClassDefFoundError(e.getMessage());
}
}
}
