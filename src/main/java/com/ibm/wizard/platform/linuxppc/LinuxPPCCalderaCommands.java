/*
 * Caldera OpenLinux variant of the generic commands. It detects the distribution by querying the
 * RPM database for the OpenLinux package, and it leaves both password methods empty.
 */
package com.ibm.wizard.platform.linuxppc;

import com.installshield.wizard.service.security.UserSpecification;

public class LinuxPPCCalderaCommands extends GenericLinuxPPCCommands
{
	
	private static String sh = "sh";
	private static String C = "-c";

	UnixCrypt encryptPassword;
	
	public static boolean isValidDistribution()
	{
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("rpm -q --queryformat '%{VERSION}' OpenLinux");
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		// The package version is printed without a newline; for example, "2.4" passes because it
		// starts with a digit.
		String dir = commandListener.getOutput();
		// An installed OpenLinux package reports a version starting with a digit
		if (dir != null && dir.length() > 0)
		{
			if (Character.isDigit(dir.charAt(0)))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Empty here; createUser also omits -p on Caldera, so these commands set no password.
	 */
	public void modifyUserPassword(String userName, String password) {
		return;
	}
	
	public void createUserPassword(UserSpecification us) {
		return;
	}
}
