/*
 * Returns fixed AIX POWER values for a launcher: its resource, its verify class and the platform
 * id "aixppk.power".
 */
package com.ibm.wizard.platform.aix;

import com.installshield.product.actions.LauncherExtra;

public class AixLauncherExtra extends LauncherExtra {

    protected String getPlatformLauncherResource() {
        return "aixppk/launcher";
    }

    protected String getVerifyClassResource() {
        return "aixppk/Verify.class";
    }

    protected String getPlatformIdImpl() {
        return "aixppk.power";
    }

}
