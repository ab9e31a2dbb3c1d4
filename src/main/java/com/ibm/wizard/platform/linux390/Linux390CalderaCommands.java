package com.ibm.wizard.platform.linux390;

import com.ibm.wizard.platform.linuxppc.UnixCrypt;
import com.installshield.wizard.service.security.UserSpecification;

public class Linux390CalderaCommands extends GenericLinux390Commands {

	  private static String sh = "sh";

	  private static String C = "-c";

	  // encryptor class

	  UnixCrypt encryptPassword;

	  /**
	   * Checks to see if the system is Caldera OpenLinux
	   *
	   * @return true if the OpenLinux package version is found
	   */
	  public static boolean isValidDistribution() {


	    commandListener = new CommandLineListener();

	    cmdArray = getCommandArray("rpm -q --queryformat '%{VERSION}' OpenLinux");


	    process = new JProcessCommand(commandListener, cmdArray, null, true);


		String output = commandListener.getOutput();


		if( (output == null) || (output.length() <= 0 ) ||
		    (Character.isDigit( output.charAt( 0 ) ) == false) )
	      return false;
		else
	      return true;

	  }
	  //isValidDistribution()


	  /**
	   * No-Op.
	   *
	   *@param userName user name
	   *@param password user pwd
	   */
	  public void modifyUserPassword( String userName, String password ) {}


	  /**
	   * No-Op.
	   *
	   *@param userSpec user specification
	   */
	   public void createUserPassword( UserSpecification userSpec ) {}
}
//Linux390CalderaCommands
