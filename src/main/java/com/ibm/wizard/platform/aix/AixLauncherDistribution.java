/*
 * Describes the AIX POWER launcher distribution under the key "aix_launcher". It supplies the
 * launcher and verify resource paths, the JVM key, and the properties an operating system must
 * match: AIX, a POWER architecture and chmod support.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.isje.wizard.LauncherDistribution;

import java.util.Properties;

public class AixLauncherDistribution extends LauncherDistribution {

    public static final java.lang.String KEY = "aix_launcher";

    protected String getDistributionKey() {
        return KEY;
    }
    protected String getJVMKeyImpl() {
        return "aix_power";
    }
    protected String getVerifyClassResource() {
        return "aixppk/Verify.class";
    }
    protected String getPlatformLauncherResource() {
        return "aixppk/launcher";
    }
    protected Properties getOSCompatibilityPropertiesImpl() {
        Properties ret = new Properties();
        ret.put("os.name", "AIX");
        ret.put("os.version", "");
        // The architecture value names three alternatives joined by "|".
        ret.put("os.arch", "POWER_RS|POWER_PC|ppc");
        ret.put("os.chmod", "true");
        return ret;
    }

}
