package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * Copies each listed file from sourceDir to destinationDir, overwriting existing copies and
 * silently skipping missing sources.
 */
public class CopyFileWizardAction extends WizardAction {

	private String fileList = "";
	private String sourceDir = "";
	private String destinationDir = "";

	/**
	 * Empty constructor.
	 */
	public CopyFileWizardAction() {
		super();
	}

	/**
	 * @see com.installshield.wizard.WizardBeanListener
	 */
	public void execute(WizardBeanEvent event) {
		super.execute(event);
		logEvent(this, "msg2", "Start execute()");
		copyFiles(fileList);
		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * Copies each file of the comma separated list from sourceDir to destinationDir.
	 */
	private void copyFiles(String filesToCopy) {
		logEvent(this, "msg2", "Start copyFiles()");
		String sDir = resolveString(sourceDir);
		String dDir = resolveString(destinationDir);
        String sfile = "";
		String dfile = "";
		String[] s = StringToArrayTokenizer.convert(filesToCopy, ",");
		logEvent(this, "dbg", "copying " + s.length + " files.");
		
		int size = s.length;
		for (int i = 0; i < size; i++) {

			// Only the source name is resolved. The destination keeps the raw entry, so a
			// placeholder inside a list entry is copied literally into the destination path.
			sfile = sDir + File.separator + resolveString(s[i]);
			dfile = dDir + File.separator + s[i];
			logEvent(this, "dbg", "copy file = " + sfile + " to file " + dfile);
			backupFile(sfile, dfile);
		}
		logEvent(this, "msg2", "Stop copyFiles()");
	}

	/**
	 * Copies sfile over dfile if sfile exists.
	 */
	private void backupFile(String sfile, String dfile) {
		logEvent(this, "msg2", "Start backupFile()");
		try {
			FileService fs = (FileService) getService("fileService");
			if (fs.fileExists(sfile)) {
				// The third argument enables overwrite of an existing destination.
				fs.copyFile(sfile, dfile, true);
			}
		} catch (Exception ex) {
			// Errors are logged per file, and the loop continues with the next entry.
			logEvent(this, "err", "Error in the copy file " + sfile + ". " + ex);
		}
		logEvent(this, "msg2", "Stop backupFile()");
	}

	//Getters and Setter
	/**
	 * @return Returns the fileList.
	 */
	public String getFileList() {
		return fileList;
	}

	/**
	 * @param fileList The fileList to set.
	 */
	public void setFileList(String fileList) {
		this.fileList = fileList;
	}

	/**
	 * @return Returns the destinationDir.
	 */
	public String getDestinationDir() {
		return destinationDir;
	}

	/**
	 * @return Returns the sourceDir.
	 */
	public String getSourceDir() {
		return sourceDir;
	}

	/**
	 * @param destinationDir The destinationDir to set.
	 */
	public void setDestinationDir(String destinationDir) {
		this.destinationDir = destinationDir;
	}

	/**
	 * @param sourceDir The sourceDir to set.
	 */
	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

}
