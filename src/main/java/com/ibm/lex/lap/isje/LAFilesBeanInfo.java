/*
 * Supplies JavaBeans metadata for the LAFiles class: a bean descriptor carrying category and
 * detail values, and seven property descriptors, of which four are hidden, two are marked expert
 * with short descriptions, and one uses a directory-name editor. Both results are built on the
 * first call and cached in instance fields. The Class objects come from loadClass and are kept in
 * static fields, so later calls reuse them.
 */
package com.ibm.lex.lap.isje;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class contains properties that are related to the LAFiles class
 *
 * @see LAFiles
 *
 */
public class LAFilesBeanInfo extends SimpleBeanInfo
{
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] pds = null;

    public BeanDescriptor getBeanDescriptor()
    {
        if (bd == null) {
            // If setting the extra values throws, the catch builds a plain descriptor so the
            // caller still gets one; a class-loading error thrown again there leaves the method.
            try {
                bd = new BeanDescriptor((laFilesClass == null) ? (laFilesClass = loadClass("com.ibm.lex.lap.isje.LAFiles")) : laFilesClass);
                bd.setValue("categories", "'/Actions/IBM Custom Actions' '/IBM Custom Beans/Actions'");
                bd.setValue("details", "The <b>LA Files</b> bean is responsible for installing the License Aggreement files to the user's machine.");
            } catch (Throwable t) {
                // fall back to a descriptor without the extra values
                bd = new BeanDescriptor((laFilesClass == null) ? (laFilesClass = loadClass("com.ibm.lex.lap.isje.LAFiles")) : laFilesClass);
            }
        }
        return(bd);
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if (pds == null) {
            // The size 7 matches the seven descriptors filled below, indexes 0 to 6, and n tracks
            // the next free slot. If any constructor throws, the catch swallows it, later slots
            // stay null, and the partly filled array is still cached and returned.
            pds = new PropertyDescriptor[7];
            int n = 0;

            try {
                pds[n] = new PropertyDescriptor("IJAREntry", (laFilesClass == null) ? (laFilesClass = loadClass("com.ibm.lex.lap.isje.LAFiles")) : laFilesClass);
                pds[n].setHidden(true);
                n++;
                pds[n] = new PropertyDescriptor("totalBytes", (laFilesClass == null) ? (laFilesClass = loadClass("com.ibm.lex.lap.isje.LAFiles")) : laFilesClass);
                pds[n].setHidden(true);
                n++;
                pds[n] = new PropertyDescriptor("ijarLength", (laFilesClass == null) ? (laFilesClass = loadClass("com.ibm.lex.lap.isje.LAFiles")) : laFilesClass);
                pds[n].setHidden(true);
                n++;
                pds[n] = new PropertyDescriptor("ijarOffset", (laFilesClass == null) ? (laFilesClass = loadClass("com.ibm.lex.lap.isje.LAFiles")) : laFilesClass);
                pds[n].setHidden(true);
                n++;
                pds[n] = new PropertyDescriptor("ProductId", (laFilesClass == null) ? (laFilesClass = loadClass("com.ibm.lex.lap.isje.LAFiles")) : laFilesClass);
                pds[n].setExpert(true);
                pds[n].setShortDescription("Used for AIX Server 5.0 License Registering, Unique Alphanumeric Product Identification");
                n++;

                pds[n] = new PropertyDescriptor("ProductDescription", (laFilesClass == null) ? (laFilesClass = loadClass("com.ibm.lex.lap.isje.LAFiles")) : laFilesClass);
                pds[n].setExpert(true);
                pds[n].setShortDescription("Used for AIX Server 5.0 License Registering, Description that will be seen by clients in list of registered licensed products");
                n++;

                // The last slot, index 6, so n is not incremented afterwards.
                pds[n] = new PropertyDescriptor("LA_Home", (laFilesClass == null) ? (laFilesClass = loadClass("com.ibm.lex.lap.isje.LAFiles")) : laFilesClass);
                pds[n].setPropertyEditorClass((directoryNameEditorClass == null) ? (directoryNameEditorClass = loadClass("com.installshield.beans.editors.DirectoryNameEditor")) : directoryNameEditorClass);
                pds[n].setShortDescription("Specify a directory which contains the License Agreement files.");
            } catch (Exception ex) { ; }
        }
        return(pds);
    }

    /**
     * Null until loadClass first resolves each class; the conditional expressions above fill them
     * lazily.
     */
    static Class laFilesClass;
    static Class directoryNameEditorClass;

    /**
     * ClassNotFoundException becomes NoClassDefFoundError, an Error, which getBeanDescriptor's
     * Throwable catch handles but getPropertyDescriptors' Exception catch lets through.
     */
    static Class loadClass(String name)
    {
        try {
            return(Class.forName(name));
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
