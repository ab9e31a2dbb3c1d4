package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linuxppc.CommandLineListener;
import com.ibm.wizard.platform.linuxppc.JProcessCommand;

/**
 * Detects a Red Hat distribution through rpm.
 */
public class LinuxRedHatCommands extends GenericLinuxCommands
{
	/**
	 * Valid when rpm reports a version starting with a digit for the redhat-release package.
	 */
	public static boolean isValidDistribution()
	{
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("rpm -q --queryformat '%{VERSION}' `rpm -qa | grep redhat-release`");
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		String output = commandListener.getOutput();
		return output != null && output.length() > 0 && Character.isDigit(output.charAt(0));
	}
}
