/*
 * Detects a Turbolinux server by asking rpm for the version of turbolinux-release-srv and checking
 * the captured output.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linuxppc.CommandLineListener;
import com.ibm.wizard.platform.linuxppc.JProcessCommand;

public class LinuxTurboCommands extends GenericLinuxCommands
{
	/**
	 * Valid when rpm reports a version starting with a digit for turbolinux-release-srv.
	 */
	public static boolean isValidDistribution()
	{
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("rpm -q --queryformat '%{VERSION}' turbolinux-release-srv");
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		String output = commandListener.getOutput();
		// Only output opening with a digit, such as "8.0", counts, so rpm's not-installed message
		// fails the test.
		return output != null && output.length() > 0 && Character.isDigit(output.charAt(0));
	}
}
