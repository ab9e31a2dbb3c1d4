package com.ibm.wizard.platform.linux390.utils;

import com.ibm.wizard.platform.linux390.Linux390SystemUtilServiceImpl;
import com.installshield.product.actions.EnvironmentVariableUpdateExtra;

/**
 * Ties the environment variable update action to the "linux390" platform ID.
 */
public class Linux390EnvironmentVariableUpdateExtra extends EnvironmentVariableUpdateExtra {

    public String getPlatformIdImpl() {
        return Linux390SystemUtilServiceImpl.PLATFORM_ID;
    }
}
