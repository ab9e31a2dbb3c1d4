package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * Base class for the wizard actions that look for an installed prerequisite.
 */

public abstract class PrerequisiteInfo extends WizardAction implements MessagesInterface 
{
	/**
	 * All properties start as null and keep that value unless a setter is called; subclasses
	 * compare searchPath and version directly, so both must be set.
	 */
	private String installLocation = null;
	private String searchPath = null;
	private String version = null;
	private String majorVersion = null;
	private String drive = null;
	
	
	/**
	 * Logs the prerequisite name together with the current version and install location as
	 * arguments of the "prerequisiteFound" message. Either value may still be null if it was never
	 * set.
	 */
	protected void logResults(String prereqName)
	{
		String[] messageArgs = { prereqName, getVersion(), getInstallLocation() };
		InstallLog.getInstance().logMessage(Level.INFO, this,"logResults", "userMessages.prerequisiteFound", messageArgs); //$NON-NLS-1$
	}
	
	public void execute(WizardBeanEvent ev)
	{
		logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$

		super.execute(ev);
		
		logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$
	}
	
	/**
	 * Adds this class and the registry services it needs to the built installer. Any failure is
	 * only logged, so the build goes on without them.
	 */
	public void build(WizardBuilderSupport support)
	{
		try
		{
			support.putRequiredService("win32RegistryService");
			support.putClass( getClass().getName() );
			support.putRequiredService("registryService");
		}
		catch(Exception e)
		{
			support.logEvent(this, "err", "Unable to build " + getClass().getName() ); 
		}
	}

	/**
	 * Overridden with public access so helpers such as PrerequisiteChecker, which gets this
	 * action, can request wizard services.
	 */
	public Service getService(String name) throws ServiceException
	{
		return super.getService(name);
	}

	/**
	 * Getter method.
	 * @return path to the installation directory
	 */
	public String getInstallLocation() {
		return installLocation;
	}

	/**
	 * Getter method.
	 * Return the major version.
	 * @return major version
	 */
	public String getMajorVersion() {
		return majorVersion;
	}

	/**
	 * Getter method.
	 * Return the version string
	 * @return version string
	 */
	public String getVersion() {
		return version;
	}


	/**
	 * Setter method.
	 * This method can be used to set the installation directory.
	 * @param string the path to the installation directory
	 */
	public void setInstallLocation(String string) {
		installLocation = string;
	}

	/**
	 * Setter method.
	 * Set the major version.
	 * @param string the major version
	 */
	public void setMajorVersion(String string) {
		majorVersion = string;
	}

	/**
	 * Setter method.
	 * Set the version string
	 * @param string the version string
	 */
	public void setVersion(String string) {
		version = string;
	}

	/**
	 * Getter method.
	 * @return the search path which will be used
	 * during prerequisite search
	 */
	public String getSearchPath() {
		return searchPath;
	}

	/**
	 * Setter method.
	 * @param string the search path to be used for searching
	 * a specific prerequisite
	 */
	public void setSearchPath(String string) {
		searchPath = string;
	}

	/**
	 * Getter method.
	 * @return the drive
	 */
	public String getDrive() {
		return drive;
	}

	/**
	 * Setter method.
	 * @param string the drive
	 */
	public void setDrive(String string) {
		drive = string;
	}

}
