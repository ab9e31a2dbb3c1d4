/*
 * Process-environment stubs for this platform: setting and deleting do nothing and lookups always
 * return null, so callers see every variable as unset.
 */
package com.ibm.wizard.platform.linux390.utils;

import com.installshield.wizard.service.ServiceException;

public class Linux390Environment {

    // no-op
    public static void setProcessEnvironmentVariable(String key, String value)
        throws ServiceException {
    }

    // no-op
    public static void deleteProcessEnvironmentVariable(String key)
        throws ServiceException {
    }

    // always returns null
    public static String getProcessEnvironmentVariable(String name)
    {
        return null;
    }

}
