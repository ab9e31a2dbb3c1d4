/*
 * Pushes configured values onto a prerequisite wizard bean that is found by id in the wizard tree.
 * The version, install location and search path are always set. When databaseBean is true, the
 * bean is also treated as a DatabaseInfo and receives a port, an admin user and a major version.
 * All failures are caught and logged, so a partial update is possible.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Copies the configured properties onto a prerequisite bean.
 */
public class SetPrereqProperties extends WizardAction implements MessagesInterface {

	private String prereqBeanId ="";
	private String version = "";
	private String installLocation="";
	private String searchPath = "";
	private boolean databaseBean = false;
	private String dbPort = "";
	private String dbAdminUser = "";
	private String dbMajorVersion = "";
	/**
	 * Has no setter; execute() alone turns it on.
	 */
	private boolean installPrereq = false;
	
	/**
	 * This action sets version, install location and search path of the prerequisite bean,
	 * plus the database specific properties when it is a database bean.
	 */
	public void execute(WizardBeanEvent event) { 
		logEvent(this, "msg2", "Start execute()");

		try {
		
			// Set before any lookup, so isInstallPrereq() returns true after any execute() call,
			// even one that fails further down.
			installPrereq = true;
			
			// If the bean found is not a PrerequisiteInfo, the cast throws ClassCastException. The
			// catch below logs it, and nothing is set.
			PrerequisiteInfo pI = (PrerequisiteInfo) getWizard().getWizardTree().findWizardBean(prereqBeanId);

			logEvent(this, "msg1","Setting properties on "+prereqBeanId);
			
			// version and installLocation are passed on raw, and the bean receives any
			// placeholders in them. searchPath is resolved before it is set. The log lines always
			// show resolved values.
			pI.setVersion(version);
			logEvent(this, "msg1",prereqBeanId+".version is now "+resolveString(version));
			pI.setInstallLocation(installLocation);
			logEvent(this, "msg1",prereqBeanId+".installLocation is now "+resolveString(installLocation));
			pI.setSearchPath(resolveString(searchPath));
			logEvent(this, "msg1",prereqBeanId+".searchPath is now "+resolveString(searchPath));

			 
			// The cast needs the bean to be a DatabaseInfo. If it is not, the ClassCastException
			// is logged after the three common properties have already been set.
			if (databaseBean) {
				logEvent(this, "msg1","Setting DatabaseInfo specific properties");
				DatabaseInfo dI = (DatabaseInfo) pI;
				// Port, user and major version are passed unresolved, like version above.
				dI.setPort (dbPort);
				logEvent(this, "msg1",prereqBeanId+".port is now "+resolveString(dbPort));
				dI.setUser (dbAdminUser);
				logEvent(this, "msg1",prereqBeanId+".user is now "+resolveString(dbAdminUser));
				dI.setMajorVersion (dbMajorVersion);
				logEvent(this, "msg1",prereqBeanId+".dbMajorVersion is now "+resolveString(dbMajorVersion));
			}
			
			logEvent(this, "dbg","Properties stored in "+prereqBeanId);

		}catch(Exception e) {
			logEvent(this, "err", "Exception in execute(): "+e);
		}

		logEvent(this, "msg2", "Stop execute()");
	}
	
	public String getInstallLocation() {
		return installLocation;
	}

	public String getPrereqBeanId() {
		return prereqBeanId;
	}

	public String getVersion() {
		return version;
	}

	public void setInstallLocation(String string) {
		installLocation = string;
	}

	public void setPrereqBeanId(String string) {
		prereqBeanId = string;
	}

	public void setVersion(String string) {
		version = string;
	}

	public String getSearchPath() {
		return searchPath;
	}

	public void setSearchPath(String string) {
		searchPath = string;
	}

	public boolean isDatabaseBean(){
		return databaseBean;
	}
	
	public String getDbAdminUser() {
		return dbAdminUser;
	}

	public String getDbPort() {
		return dbPort;
	}

	public String getDbMajorVersion() {
		return dbMajorVersion;
	}

	public void setDatabaseBean(boolean isDatabaseBean) {
		databaseBean = isDatabaseBean;
	}

	public void setDbAdminUser(String string) {
		dbAdminUser = string;
	}

	public void setDbPort(String string) {
		dbPort = string;
	}

	public void setDbMajorVersion(String string) {
		dbMajorVersion = string;
	}

	public boolean isInstallPrereq() {
		return installPrereq;
	}

}
