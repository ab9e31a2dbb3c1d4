package com.ibm.wizard.platform.linux.utils;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;

/**
 * The environment variables of this process, as the Linux390 pack's manager: read from the
 * process environment; a running process's environment is not changed.
 */
public class ProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager
{
	public String getVariable(String name)
	{
		return LinuxEnvironment.getProcessEnvironmentVariable(name);
	}

	public void setVariable(String key, String value)
	{
		// no-op
	}

	public void deleteVariable(String key)
	{
		// no-op
	}
}
