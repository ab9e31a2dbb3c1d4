package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.LibraryUnavailableException;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

/**
 * com.ibm.it.rome.slm.install.wizardx.conditions.CheckLibrary.java
 * Checks that the libraries needed for SSH/RSH are available.
 */
public class CheckLibrary extends WizardBeanCondition implements MessagesInterface
{
	/**
	 * Return true if SSH/RSH needed libraries are available
	 * 
	 * @return boolean
	 */
	public boolean evaluateTrueCondition()
	{
		logEvent(this,"msg2", "Start evaluateTrueCondition()");
		
		try
		{
			checkLibraries();
		}
		catch(LibraryUnavailableException ex)
		{
			logEvent(this,"err", ex);
			return false;
		}
		
		logEvent(this,"msg1", "Libraries found");
		return true;
	}	
	
	/**
	 * @throws LibraryUnavailableException if any needed library is missing
	 */
	public static void checkLibraries() throws LibraryUnavailableException
	{
		// Each flag is set to 1 only if its class can be loaded by the current class loader.
		int loggingFound = 0, sshToolsFound = 0, j2sshFound = 0;

		// Every missing jar is appended to this text, so one exception reports all of them
		// together.
		StringBuffer unavailable = new StringBuffer("Unavailable libraries: ");

		try {
			Class.forName("org.apache.commons.logging.Log");
			loggingFound = 1;
		} catch (Exception ex) {}

		try {
			Class.forName("com.sshtools.common.configuration.SshToolsConnectionProfile");
			sshToolsFound = 1;
		} catch (Exception ex) {}

		try {
			Class.forName("com.sshtools.j2ssh.SshClient");
			j2sshFound = 1;
		} catch (Exception ex) {}

		if (loggingFound == 0)
		{
				unavailable.append(" commons-logging.jar ");
		}

		if (sshToolsFound == 0)
		{
				unavailable.append(" j2ssh-common-<VERSION>.jar ");
		}

		if (j2sshFound == 0)
		{
			unavailable.append(" j2ssh-core-<VERSION>.jar ");
		}
	
		// One missing library is enough to fail the check.
		if (loggingFound == 0 || sshToolsFound==0 || j2sshFound==0)
		{
			throw new LibraryUnavailableException(unavailable.toString());
		}
	}	
	
	/**
	 * Return default name for this bean.
	 * 
	 * @return default name of the bean
	 */
	public String defaultName()
	{
		return "Check SSH/RSH Library";
	}

	/**
	 * Return a description of what this bean does and how 
	 * it is used.
	 * 
	 * @return description of the bean
	 */
	public String describe()
	{
		return "Returns true if all SSH/RSH needed library are available";
	}
}
