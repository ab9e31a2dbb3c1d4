package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.FileHelper;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileNotFoundException;

public class PropertiesBackupper extends WizardAction implements MessagesInterface {
	public static final String BACKUP_PROP_EXT ="bak";
	public static final String PROP_EXT ="properties";
	
	private String component ="";

	private String destinationDirectory ="";
	private String cutVersionString ="1.2";
	
	public PropertiesBackupper() {
		super();
	}
	
	public void execute(WizardBeanEvent ev) {
		super.execute(ev);
		logEvent(this, "msg2", "Start execute()");
		
		try {
			// check if destination dir exist, if not, it will create it
			checkDestinationDirectory();
		} catch (ServiceException se) {
			// If it's not possible to create or identify the destination directory 
			//, no backup will be done.
			logEvent(this, "err", "Error checking destination dir: "+this.resolveString(this.destinationDirectory));
			return;
		}

		String files = getWizard().getServices().resolveString(this.getPathnames());
		String[] aFiles = StringToArrayTokenizer.convert(files,",");
		
		// Reads the installedVersion system property, which another action must set before this
		// one runs.
		VersionTokenizer versionSLMNext = new VersionTokenizer(System.getProperty("installedVersion"));
		VersionTokenizer versionSLMJoy = new VersionTokenizer(this.cutVersionString);
		
		logEvent(this, "msg1", System.getProperty("installedVersion"));
		
		for (int i=0; i<aFiles.length ;i++) {
			FileHelper fi = new FileHelper();
			try{
				// communication.properties is skipped only when the installed version is lower
				// than cutVersionString (default 1.2); every other file is always copied.
				if(aFiles[i].indexOf("communication.properties")!=-1
						&& versionSLMNext.isLowerThan(versionSLMJoy)) {
					logEvent(this, "dbg", "don't look for communication.properties");
				}
				else{
					fi.copyFile(aFiles[i], backedup(aFiles[i]));
				}
				
			} catch (FileNotFoundException fnfe) {
				// A missing file only logs a warning, so the loop continues and the executed
				// marker is still set.
				logEvent(this, "wrn", "File "+aFiles[i]+" cannot be backed up.\n Exception: "+fnfe);
			}
		}
		
		// Marking the backup of this component as executed
		System.setProperty("PropertiesBackupperExecuted."+ component, "Yes");
		logEvent(this, "msg2", "Stop execute()");
	}
	
	private String backedup(String filePath) {
		int indexOfDot =0;
		// Takes whichever separator occurs last so both Windows and Unix paths give the bare file
		// name.
		int idx1 =filePath.lastIndexOf('\\');
		int idx2 =filePath.lastIndexOf('/');
		if (idx2 > idx1) idx1 =idx2;	
		// Matches the first occurrence of "properties" in the file name, not just the
		// extension. Example: "/a/b/x.properties" gives "x." plus "bak" = "x.bak"; a name without
		// it gets "bak" appended directly.
		indexOfDot =filePath.indexOf(PROP_EXT, idx1+1);
		String aDot ="";		
		if (indexOfDot!=-1) aDot = filePath.substring(idx1+1, indexOfDot);	
		else aDot = filePath.substring(idx1+1, filePath.length());	
		aDot = aDot+BACKUP_PROP_EXT;
		// All backups land flat in the destination directory, so equal file names from different
		// folders overwrite each other.
		filePath = resolveString(destinationDirectory) + File.separator + aDot;
		return filePath;
	}
	
	
	
	/**
	 * @return Returns the pathnames.
	 */
	public String getPathnames() {
		return pathnames;
	}
	/**
	 * @param pathnames The pathnames to set.
	 */
	public void setPathnames(String pathnames) {
		this.pathnames = pathnames;
	}
	String pathnames;
	
	
	public String getComponent() {
		return component;
	}
	/**
	 * @param component The component to set.
	 */
	public void setComponent(String component) {
		this.component = component;
	}

	
	/**
	 * @return Returns the destinationDirectory.
	 */
	public String getDestinationDirectory() {
		return destinationDirectory;
	}
	/**
	 * @param destinationDirectory The destinationDirectory to set.
	 */
	public void setDestinationDirectory(String destinationDir){
		this.destinationDirectory= destinationDir;
	}
	
	private void checkDestinationDirectory() throws ServiceException {
		// check if destDir already exist, if not, it will create it
		FileService fileService = (FileService) getServices().getService("fileService");
				
		// Creates only when missing; a ServiceException here makes execute return without backing
		// anything up.
		if (!fileService.isDirectory(resolveString(destinationDirectory))) {
			fileService.createDirectory(resolveString(destinationDirectory));
		}
		
	}
	/**
	 * @return the cutVersionString
	 */
	public String getCutVersionString() {
		return cutVersionString;
	}
	/**
	 * @param cutVersionString the cutVersionString to set
	 */
	public void setCutVersionString(String cutVersionString) {
		this.cutVersionString = cutVersionString;
	}
	
}
