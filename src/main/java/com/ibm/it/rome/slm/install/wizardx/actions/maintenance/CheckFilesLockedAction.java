/*
 * Checks whether the configuration and EAR files of the selected admin and runtime components can
 * be written, and reports the first one that cannot. execute resolves wizard properties to decide
 * which of the two comma separated path lists apply. checkFiles then walks a list and stops at the
 * first file that File.canWrite rejects. The outcome is left in fileInError and fileInErrorName
 * for later wizard steps to read through the getters. The admin list is checked first, and the
 * runtime list is skipped once a file has failed.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

public class CheckFilesLockedAction extends WizardAction {

	/**
	 * Each entry still holds the $P(SLMRoot.installLocation) placeholder. Entries are split on
	 * commas with no spaces, and checkFiles resolves each one separately.
	 */
	private String adminFiles = "$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/" + "WEB-INF/conf/db.properties," + "$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/"
			+ "slm_admin.war/WEB-INF/conf/passwd.properties," + "$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/"
			+ "slm_admin.war/WEB-INF/conf/log.properties," + "$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/"
			+ "slm_admin.war/WEB-INF/conf/system.properties," + "$P(SLMRoot.installLocation)/admin/setup/slm_admin.ear";

	private String runtimeFiles = "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/"
			+ "WEB-INF/conf/db.properties," + "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/"
			+ "slm_runtime.war/WEB-INF/conf/passwd.properties," + "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/"
			+ "slm_runtime.war/WEB-INF/conf/communication.properties," + "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/"
			+ "slm_runtime.war/WEB-INF/conf/log.properties," + "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/"
			+ "slm_runtime.war/WEB-INF/conf/agent_install.properties," + "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/"
			+ "slm_runtime.war/WEB-INF/conf/system.properties," + "$P(SLMRoot.installLocation)/runtime/setup/slm_runtime.ear";

	//Return parameters
	private boolean fileInError = false;
	/**
	 * Holds the resolved path of the first unwritable file. It stays empty while every checked
	 * file is writable.
	 */
	private String fileInErrorName = "";

	public void execute(WizardBeanEvent evt) {
		super.execute(evt);
		//determine the selected packages
		boolean adminActive = Boolean.valueOf(resolveString("$P(admin.active)")).booleanValue();
		boolean runtimeActive = Boolean.valueOf(resolveString("$P(runtime.active)")).booleanValue();
		boolean adminDBActive = Boolean.valueOf(resolveString("$P(adminDB.active)")).booleanValue();
		boolean runtimeDBActive = Boolean.valueOf(resolveString("$P(runtimeDB.active)")).booleanValue();
		boolean adminAlreadyInstalled = Boolean.valueOf(resolveString("$W(admin.alreadyInstalled)")).booleanValue();
		boolean runtimeAlreadyInstalled = Boolean.valueOf(resolveString("$W(runtime.alreadyInstalled)")).booleanValue();

		// Example: admin not active, but adminDB active and admin already installed, still checks
		// the admin files.
		if ((adminActive) || (adminDBActive && adminAlreadyInstalled)) {
			checkFiles(adminFiles);
		}
		// Once an admin file has failed, the runtime list is not checked, so only one failing name
		// is ever reported. execute only ever sets fileInError to true; clearing it goes through
		// setFileInError.
		if (!fileInError) {
			if ((runtimeActive) || (runtimeDBActive && runtimeAlreadyInstalled)) {
				checkFiles(runtimeFiles);
			}
		}
	}

	/**
	 * Records the first file of the comma separated list that is not writable.
	 */
	private void checkFiles(String filesToCheck) {
		String[] filesList = StringToArrayTokenizer.convert(filesToCheck, ",");
		int size = filesList.length;
		for (int i = 0; i < size; i++) {
			// File.canWrite also returns false for a file that does not exist, so a missing file
			// is reported the same way as a read-only one.
			File f = new File(resolveString(filesList[i]));
			if (!f.canWrite()) {
				fileInError = true;
				fileInErrorName = resolveString(filesList[i]);
				return;
			}
		}
	}

	//Getters and Setters
	/**
	 * @return Returns the adminFiles.
	 */
	public String getAdminFiles() {
		return adminFiles;
	}

	/**
	 * @return Returns the runtimeFiles.
	 */
	public String getRuntimeFiles() {
		return runtimeFiles;
	}

	/**
	 * @param adminFiles The adminFiles to set.
	 */
	public void setAdminFiles(String adminFiles) {
		this.adminFiles = adminFiles;
	}

	/**
	 * @param runtimeFiles The runtimeFiles to set.
	 */
	public void setRuntimeFiles(String runtimeFiles) {
		this.runtimeFiles = runtimeFiles;
	}

	/**
	 * @return Returns the fileInError.
	 */
	public boolean isFileInError() {
		return fileInError;
	}

	/**
	 * @return Returns the fileInErrorName.
	 */
	public String getFileInErrorName() {
		return fileInErrorName;
	}

	/**
	 * @param fileInError The fileInError to set.
	 */
	public void setFileInError(boolean fileInError) {
		this.fileInError = fileInError;
	}

	/**
	 * @param fileInErrorName The fileInErrorName to set.
	 */
	public void setFileInErrorName(String fileInErrorName) {
		this.fileInErrorName = fileInErrorName;
	}
}
