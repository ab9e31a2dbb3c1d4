/*
 * Static process-environment operations with no effect: lookups always return null, and set or
 * delete calls return without changing anything or throwing.
 */
package com.ibm.wizard.platform.linuxppc.utils;

import com.installshield.wizard.service.ServiceException;

public class LinuxPPCEnvironment {
    public static String getProcessEnvironmentVariable(String name) {
        return null;
    }

    public static void setProcessEnvironmentVariable(String name, String value) throws ServiceException {
    }

    public static void deleteProcessEnvironmentVariable(String name) throws ServiceException {
    }

}
