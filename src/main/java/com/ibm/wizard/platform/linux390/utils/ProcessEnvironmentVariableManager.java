/*
 * Environment-variable manager that is read-only in practice. Lookups go to the
 * SystemUtilServiceImplementor passed at construction. Setting, deleting, persisting and
 * initialisation do nothing, and the echo and comment strings are empty.
 */
package com.ibm.wizard.platform.linux390.utils;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;

public class ProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager
{
    /**
     * Source for every read; it must be non-null before variableExists or getVariable is called.
     */
    private SystemUtilServiceImplementor service;

    public ProcessEnvironmentVariableManager(SystemUtilServiceImplementor service)
    {
        super();
        this.service = service;
    }

    protected void initializeImpl()
    {
        // no-op
    }

    public void makeUpdatePersistent()
    {
        // no-op
    }

    public String getEchoCommandString(String variableName)
    {
        return "";
    }

    public String getCommentString()
    {
        return "";
    }

    public boolean variableExists(String name)
    {
        try
        {
            // A ServiceException counts as absent, so a failed lookup and an unset variable both
            // give false.
            if (service.getEnvironmentVariable(name) != null)
                return true;
            else
                return false;
        }
        catch (ServiceException ignore) { return false; }
    }

    public String getVariable(String name)
    {
        try
        {
            // Returns null both when the service reports no value and when it throws
            // ServiceException.
            return service.getEnvironmentVariable(name);
        }
        catch (ServiceException ignore) { return null; }
    }

    /**
     * Writes are dropped, so getVariable never reflects a value passed here.
     */
    public void setVariable(String key, String value)
    {
        // no-op
    }

    public void deleteVariable(String key)
    {
        // no-op
    }
}
