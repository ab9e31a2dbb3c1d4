/*
 * Command set for one distribution variant: it detects the distribution by querying an RPM release
 * package version, and password changes have no effect.
 */
package com.ibm.wizard.platform.linuxppc;

public class LinuxPPCTurboCommands extends GenericLinuxPPCCommands
{
    private static String sh = "sh"; // ref to Bourne shell
    private static String C  = "-c";

    /**
     * Runs rpm synchronously and returns true only when the output begins with a digit; empty or
     * null output, or a text message, gives false.
     */
    public static boolean isValidDistribution()
    {
        commandListener = new CommandLineListener();
        cmdArray = getCommandArray("rpm -q --queryformat '%{VERSION}' turbolinux-release-srv");
        process = new JProcessCommand(commandListener, cmdArray, null, true);
        String output = commandListener.getOutput();

        if (output != null && output.length() > 0 && Character.isDigit(output.charAt(0))) {
            return true;
        }
        return false;
    }

    /**
     * The empty override means password changes do nothing for this variant.
     */
    public void modifyUserPassword(String userName, String password)
    {
    }
}
