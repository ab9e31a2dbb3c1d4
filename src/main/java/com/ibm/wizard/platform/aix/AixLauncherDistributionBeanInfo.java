/*
 * Gives AixLauncherDistribution a bean descriptor with an AIX Power display name. The class is
 * loaded by name only on first use and then cached in a static field, so later instances reuse it.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.isje.wizard.LauncherDistributionBeanInfo;

import java.beans.BeanDescriptor;

public class AixLauncherDistributionBeanInfo extends LauncherDistributionBeanInfo {
  
    private BeanDescriptor beanDescriptor;
    
    public AixLauncherDistributionBeanInfo() {
        super();
	AixPlatformTools.aixDebugLog(128, 
		"In AixLauncherDistributionBeanInfo");

        // The cache check loads the class once per loaded BeanInfo class, and every instance then
        // shares the same Class object.
        Class beanClass = (launcherDistributionClass != null ? launcherDistributionClass : ( launcherDistributionClass = loadClass ( "com.ibm.wizard.platform.aix.AixLauncherDistribution")));
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("AIX Power Launcher Distribution");
    }
        
    public BeanDescriptor getBeanDescriptor() {
        return beanDescriptor;
    }

   
    static Class launcherDistributionClass;
    static Class loadClass(String className) {
        Class result = null;
        try {
            result = Class.forName(className);
        }
        catch ( ClassNotFoundException ex ) {
            // The checked exception becomes an unchecked Error, so a missing class fails the
            // constructor without a throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return result;
    }
}
