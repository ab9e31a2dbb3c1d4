/*
 * Turbolinux flavour of the generic Linux/390 commands: it recognises its distribution through an
 * rpm query, and password changes do nothing.
 */
package com.ibm.wizard.platform.linux390;

public class Linux390TurboCommands extends GenericLinux390Commands
{
	private static String sh = "sh";
	private static String C = "-c";
	
	/**
	 * Asks rpm for the version of the turbolinux-release-srv package and accepts only output that
	 * begins with a digit; empty output or an error text gives false. It uses static listener,
	 * array and process fields inherited from the superclass.
	 */
	public static boolean isValidDistribution()
	{
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("rpm -q --queryformat '%{VERSION}' turbolinux-release-srv");
		process = new JProcessCommand(commandListener,cmdArray,null, true);
		String output = commandListener.getOutput();
		if (output != null && output.length() > 0) // this should be the version number
		{
			if (Character.isDigit(output.charAt(0)))
				return true;
		}
		
		return false;
	}
	

	
	
	//Until these methods are implemented...just leave them blank.
	public void modifyUserPassword(String userName, String password)
	{
		return;
	}
	
	
}
