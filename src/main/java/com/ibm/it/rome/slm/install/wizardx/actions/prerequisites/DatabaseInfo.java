package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.prerequisites.InstalledDatabases;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This action finds a database installation on the specified search path.
 */


public class DatabaseInfo extends PrerequisiteInfo implements MessagesInterface 
{	
	private PrerequisiteChecker prereqChecker = null;

	/**
	 * These values are only stored and returned; execute neither reads them nor sets them.
	 */
	private boolean serverInstalled = false;
	private String port = null;
	private String user = null;
	private String defaultDbPath = null;
	
	public void execute(WizardBeanEvent ev)
	{
		logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$

		// Execute only if the search path is not equal "No"
		
		if ( ! getSearchPath().equalsIgnoreCase("No") )
		{
			super.execute(ev);
		
			//search for databases installed on paths and versions specified on the properties	
			prereqChecker = new PrerequisiteChecker(this, ev);
			logEvent(this, "msg1", "Starting file system search");
			
			String searchPathForDB = resolveString(getSearchPath());
			
			prereqChecker.collectDatabasesInfoFromPath(searchPathForDB);
			//pick up the first one if more than one is found 
			InstalledDatabases.selectFirstInstalledSupportedDB();			

			// logging result
			if ( ! getVersion().equalsIgnoreCase("No") )
			{
				logResults("IBM DB2 Universal Database"); //$NON-NLS-1$
			}
		}
		
		logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$
	}

	/**
	 * Getter method
	 * @return port
	 */
	public String getPort() {
		return port;
	}

	/**
	 * Getter method.
	 * @return the user name to be used when invoking the command
	 */
	public String getUser() {
		return user;
	}

	/**
	 * Setter method.
	 * @param port the admin port number to set
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * Setter method.
	 * @param string the user that will be used when invoking the command
	 */
	public void setUser(String string) {
		user = string;
	}
	/**
	 * Returns true if a server is installed on the machine
	 * to install the agent.
	 * @return true if a server is installed on the machine to host the agent
	 */
	public boolean isServerInstalled() {
		return serverInstalled;
	}

	/**
	 * Setter method. Set to true if a server is installed on the machine
	 * to install the agent.
	 * @param install true if a server is installed
	 */
	public void setServerInstalled(boolean install) {
		serverInstalled = install;
	}

	/**
	 * Getter method.
	 * @return the defaultDbPath to be used when 
	 * registering a datasource against a DB2
	 */
	public String getDefaultDbPath() {
		return defaultDbPath;
	}

	/**
	 * Setter method.
	 * @param string the db default path to be used when
	 * registering a datasource against a DB2
	 */
	public void setDefaultDbPath(String string) {
		defaultDbPath = string;
	}

}
