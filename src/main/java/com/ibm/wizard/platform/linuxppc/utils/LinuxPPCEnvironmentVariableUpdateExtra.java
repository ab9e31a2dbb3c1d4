package com.ibm.wizard.platform.linuxppc.utils;

import com.ibm.wizard.platform.linuxppc.LinuxPPCSystemUtilServiceImpl;
import com.installshield.product.actions.EnvironmentVariableUpdateExtra;

/**
 * Ties the environment variable update action to the "linuxppc" platform ID.
 */
public class LinuxPPCEnvironmentVariableUpdateExtra extends EnvironmentVariableUpdateExtra {

    public String getPlatformIdImpl() {
        return LinuxPPCSystemUtilServiceImpl.PLATFORM_ID;
    }
}
