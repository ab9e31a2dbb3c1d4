package com.ibm.wizard.platform.linuxppc;

/**
 * This class extends generic Distribution Commands implementation
 * and provides all support functionality required to perform generic
 * Linux System commands for RedHat Platform
 */
public class LinuxPPCRedHatCommands extends GenericLinuxPPCCommands {
	private static String sh = "sh";
	private static String C = "-c";

	/**
	 * Test to see if this provider should be used
	 * @return true if running in RedHat platform
	 */
	public static boolean isValidDistribution() {
		commandListener = new CommandLineListener();
		// Asks rpm for the version of the installed redhat-release package; output that starts
		// with a digit counts as a RedHat host.
		cmdArray = getCommandArray("rpm -q --queryformat '%{VERSION}' `rpm -qa | grep redhat-release` ");
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		String output = commandListener.getOutput();
		if ((output != null) && (output.length() > 0)) {
			if (Character.isDigit(output.charAt(0))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Modifies the password for the given user account by using the 
	 * RedHat passwd command
	 * @param userName username of the account for which the password is to be changed
	 * @param password new password input
	 */
	public void modifyUserPassword(String userName, String password) {
		commandListener = new CommandLineListener();
		// Both values are quoted so that shell metacharacters in the password or user name reach
		// passwd as plain text.
		cmdArray = getCommandArray("echo " + shellQuote(password) + " | passwd --stdin " + shellQuote(userName));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		String output = commandListener.getOutput();
	}

	// wraps a value in single quotes so the shell treats it as literal text
	private static String shellQuote(String value) {
		// A null value becomes the text "null". Each ' is closed, escaped and reopened, so it's
		// becomes 'it'\''s'.
		String text = String.valueOf(value);
		return "'" + text.replace("'", "'\\''") + "'";
	}
}
