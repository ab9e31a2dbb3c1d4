package com.ibm.wizard.platform.linux.utils;

/**
 * The environment of this process.
 */
public class LinuxEnvironment
{

	/**
	 * @return the value of the variable, null when it is not set
	 */
	public static String getProcessEnvironmentVariable(String name)
	{
		return System.getenv(name);
	}
}
