/*
 * Provides the AIX JVM service. It reports compatibility from AixPlatformTools.isCompatible() and
 * chooses its platform id and launcher resource from the os.arch system property. An "IA64"
 * architecture, in any letter case, selects the ia64 values; any other value, or a missing
 * property, selects the POWER values. The verify class resource is the same for both
 * architectures.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.jvm.PureJavaJVMServiceImpl;

public class AixJVMServiceImpl extends PureJavaJVMServiceImpl {

    /**
       Reports the system's compatibility, checking to see if the system has 
       all necessary resources needed to be able to use the JVMService functions.
       @return 5 if the system is compatible, otherwise 0
     */

    public int getSystemCompatibility() {
        // The score stays 0, meaning incompatible, unless the platform check passes, so the only
        // results are 0 and 5.
        int compat = 0;

        if (AixPlatformTools.isCompatible()) {
            // Just returning fully compatible
            compat = 5;
        }
        AixPlatformTools.aixDebugLog(128,
                                  "getSystemCompatibility in JVMService " +
                                  "returning: " + compat);

        return compat;
    }

    public String getPlatformId() {
        AixPlatformTools.aixDebugLog(128,
                                  "Entering AixJVMServiceImpl." +
                                  "getPlatformId()");

        String platformId = "";  //  default is invalid value...
        String arch = System.getProperty("os.arch");
        // The null check sends a missing os.arch to the POWER branch instead of throwing.
        boolean runningIa64 = arch != null && arch.equalsIgnoreCase("IA64");
        if (runningIa64) {
            platformId = "aixppk.ia64";
            AixPlatformTools.aixDebugLog(128,
                "Returning " + platformId + " from AixJVMServiceImpl." +
                "getPlatformId()");
        } else {
            platformId = "aixppk.power";
            AixPlatformTools.aixDebugLog(128,
                "Returning " + platformId + " from AixJVMServiceImpl." +
                "getPlatformId()");
         }
        return platformId;
    }

    public java.lang.String getVerifyClassResource() throws ServiceException {

        AixPlatformTools.aixDebugLog(128,
                                  "In AixJVMServiceImpl.getVerifyClassResource()");

        // The same resource path is returned by AixLauncherDistribution and AixLauncherExtra.
        return "aixppk/Verify.class";
    }
    public java.lang.String getPlatformLauncherResource()
        throws ServiceException {

        AixPlatformTools.aixDebugLog(128,
                                  "In AixJVMServiceImpl." +
                                  "getPlatformLauncherResource()");
        String aixLauncher = "";
        String arch = System.getProperty("os.arch");
        boolean runningIa64 = arch != null && arch.equalsIgnoreCase("IA64");
        // For example, os.arch "ia64" gives "aixppk/ia64launcher", while "ppc" gives
        // "aixppk/launcher".
        if (runningIa64) {
            aixLauncher = "aixppk/ia64launcher";
        } else  {
            aixLauncher = "aixppk/launcher";
        }

        return aixLauncher;
    }
}
