/*
 * Describes one bean property, level, for a design-time editor, offering two labelled choices that
 * map to the integers 1 and 2. The descriptor array is built on the first call and cached for
 * later calls.
 */
package com.ibm.wizard.platform.linuxppc.utils;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LinuxPPCEnvironmentVariableUpdateExtraBeanInfo extends SimpleBeanInfo {
    private PropertyDescriptor[] pds = null;

    /**
     * Returns the customized PropertyDescriptors for this bean.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	if (pds == null) {
	    try {
		pds = new PropertyDescriptor[1];

                pds[0] = new PropertyDescriptor("level", LinuxPPCEnvironmentVariableUpdateExtra.class);

		try {
		    pds[0].setPropertyEditorClass(Class.forName("com.installshield.beans.editors.EnumerationPropertyEditor"));
		    pds[0].setValue("enumerationValues",
			new Object[]{ "System Environment Variable",
				       new Integer( 1 ), "",
                                     "User Environment Variable",
				       new Integer( 2 ), "" });
                } catch (Exception e) {
		}
	    } catch (Exception e) {
		// A failure creating the descriptor itself, such as no matching level accessors, surfaces
		// as an Error.
		throw new Error();
	    }
	}
	return pds;
    }
}
