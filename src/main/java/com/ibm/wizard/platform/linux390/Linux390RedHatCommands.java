package com.ibm.wizard.platform.linux390;

/**
 * This class extends the GenericLinux390Commands class and provides/overrides
 * specific methods that will be executed on Red Hat Linux on zSeries systems
 */
public class Linux390RedHatCommands extends GenericLinux390Commands {
  private static String sh = "sh";
  private static String C = "-c";

  public Linux390RedHatCommands() {} 

  /**
   * Treats the host as Red Hat when rpm reports a redhat-release package version that starts with
   * a digit. Empty or null output means not Red Hat.
   */
  public static boolean isValidDistribution() {
    commandListener = new com.ibm.wizard.platform.linux390.CommandLineListener();
    // Run the check for the redhat-release rpm
    cmdArray = getCommandArray("rpm -q --queryformat '%{VERSION}' " +
                               "`" + 
                               "rpm -qa" + 
                               " | grep " + "redhat-release" + "` ");
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    String output = commandListener.getOutput();
     
    // Note, we check the first character to see if it is a number. since this will be
    // the prefix for the version number
    if ((output != null) && 
        (output.length() > 0) && 
        (Character.isDigit(output.charAt(0)))) {
       return true;
     } else {
       return false;
     }
   }   

  public void modifyUserPassword(String userName, String password) {
    commandListener = new com.ibm.wizard.platform.linux390.CommandLineListener();

    // Execute the command.
    cmdArray =
    getCommandArray("echo " + shellQuote(password) + " | passwd --stdin " + shellQuote(userName));
    process = new JProcessCommand(commandListener,cmdArray,null,true);
    commandListener.getOutput();   
   }

  // Wraps a value in single quotes so the shell takes it literally
  private static String shellQuote(String value) {
    return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
  }
}
