package com.ibm.wizard.platform.as400;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;

public class as400CommandLineRemote extends CommandLineBean {
	private CommandLineOption 	dashAS400 = new CommandLineOption( "os400", "Perform install on remote OS/400 system" );
	
  /**
   * @return boolean
   * @param wiz com.installshield.wizard.Wizard
   * @param optionArgs java.lang.String[]
   */
  public boolean execute(Wizard wiz, String[] optionArgs) {
	  
	// The flag is static, so every product bean run later in this JVM targets the remote system.
	IBMAS400PpkUtils.forceInstallRemote(); // set static flag for all products to run on remote system.
	
	try {
		// build command objects from input
		new as400ObjectCoordinator(optionArgs);
	}
	catch (Exception exc ) {
		// Any failure while parsing the remote arguments ends the whole process with status -1
		// instead of returning false.
		System.out.println( exc.getLocalizedMessage());
		System.exit(-1);
	}

	// everything worked, caller can exit now
	return true;
 
  }

  /**
   * @return boolean
   */
  public boolean getEarlyExecution() {
	  // Runs before the wizard starts, so the remote setup is in place first.
	  return true;
  }

  /**
   * @return CommandLineOption
   */
  public CommandLineOption getOption()
  {
	  return dashAS400;
  }
}
