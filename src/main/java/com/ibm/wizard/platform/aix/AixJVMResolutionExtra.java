/*
 * Supplies the AIX POWER values for JVM resolution: the bundled JVM arguments set in the
 * constructor, the platform id "aixppk.power" and the JVM key "aix_power". AixLauncherDistribution
 * and AixLauncherExtra return the same id and key.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.product.actions.JVMResolutionExtra;

public class AixJVMResolutionExtra extends JVMResolutionExtra {

    public AixJVMResolutionExtra() {
        super();
        AixPlatformTools.aixDebugLog(128,
                                  "In AixJVMResolutionExtra constructor");
        setBundledJVMArguments("-qq -o");
    }
    protected String getPlatformIdImpl() {
        AixPlatformTools.aixDebugLog(128,
                                  "Entering AixJVMResolutionExtra." +
                                  "getPlatformIdImpl()");

        return "aixppk.power";
    }

    protected String getJVMKeyImpl() {
        AixPlatformTools.aixDebugLog(128,
                                  "In AixJVMResolutionExtra.getJVMKeyImpl()");
        return "aix_power";
    }

}
