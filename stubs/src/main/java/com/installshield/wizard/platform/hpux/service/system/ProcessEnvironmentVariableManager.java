// Stand-in for the installer engine: the environment variables of the running process (kept in memory).
package com.installshield.wizard.platform.hpux.service.system;

public class ProcessEnvironmentVariableManager extends com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager {
    public String getVariable(String name) {
        String v = super.getVariable(name);
        return v != null ? v : System.getenv(name);
    }
}
