/*
 * Environment-variable manager that reads values through the given system-utility service and
 * performs no writes. Set, delete, persisting and initialization do nothing, and the echo and
 * comment strings are empty.
 */
package com.ibm.wizard.platform.linuxppc.utils;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;

public class ProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager {

    private SystemUtilServiceImplementor service = null;

    public ProcessEnvironmentVariableManager(SystemUtilServiceImplementor service) {
        this.service = service;
    }

    protected void initializeImpl() {
    }

    public void makeUpdatePersistent() {
    }

    public String getEchoCommandString(String name) {
        return "";
    }

    public String getCommentString() {
        return "";
    }

    /**
     * A ServiceException counts as absent, so a failed lookup and a null value both give false.
     */
    public boolean variableExists(String name) {
        try {
            if (this.service.getEnvironmentVariable(name) != null)
                return true;
            return false;
        } catch (ServiceException e) {
            return false;
        }
    }

    /**
     * A lookup failure returns null, which callers cannot tell apart from a null result from the
     * service.
     */
    public String getVariable(String name) {
        try {
            return this.service.getEnvironmentVariable(name);
        } catch (ServiceException e) {
            return null;
        }
    }

    public void setVariable(String name, String newValue) {
    }

    public void deleteVariable(String name) {
    }
}
