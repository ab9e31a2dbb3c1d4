/*
 * Deletes the signature files TLMADMSRV0202.sys2 and TLMRTMSRV0202.sys2 from the configuration
 * directories of the active admin and runtime components. It does this both under the install
 * location and under the patch backup directory. execute loops over the two base paths and the two
 * component flags, and builds the list of relative directories for each active component.
 * deleteSignatures then tries every signature name in every one of those directories. deleteFile
 * removes each file through the wizard's fileService only if it exists, and logs failures without
 * stopping.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Vector;

public class DeleteDuplicatedSignatures extends WizardAction {

	public String adminActive = "$P(admin.active)";
	public String runtimeActive = "$P(runtime.active)";
	public String instBasePath = "$P(SLMRoot.installLocation)";
	public String backupBasePath = "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)";

	private final String [] adminRelPath = {"admin/AdminBackupConf", "admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf"}; 
	private final String [] runtimeRelPath = {"runtime/RuntimeBackupConf", "runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf"};

	private final String realAdmSigPath = "admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF";
	private final String realRtmSigPath = "runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF";
	
	/**
	 * Index 0 is admin and index 1 is runtime, matching realPaths and the activeFlags built in
	 * execute.
	 */
	private String [][] relativePaths = {adminRelPath, runtimeRelPath};

	private String [] realPaths = {realAdmSigPath, realRtmSigPath};

	private final String [] signatures = {"TLMADMSRV0202.sys2", "TLMRTMSRV0202.sys2"};
	
	public void execute(WizardBeanEvent evt) {
		super.execute(evt);
		
		// Index 0 is the install location and index 1 is the backup directory, which already
		// includes the patch name.
		String [] basePaths = {resolveString(instBasePath), resolveString(backupBasePath)};
		// A flag is true only when the resolved value equals "true", ignoring case.
		boolean [] activeFlags = {(new Boolean(resolveString(adminActive))).booleanValue(), (new Boolean(resolveString(runtimeActive))).booleanValue()};
		Vector dupSigPaths;
		
		for (int i=0; i<basePaths.length; i++) {
			logEvent(this, "dbg", "Base signature path=  "+ basePaths[i]);
			for (int j=0; j<activeFlags.length; j++) {
				if (activeFlags[j]) {
					logEvent(this, "dbg", "Active component at index "+ j);
					// First build the relative path vector
					dupSigPaths = new Vector();
					for (int k=0; k<relativePaths[j].length; k++) {
						dupSigPaths.addElement(relativePaths[j][k]);	
					}
					// Add the real signature path
					if ( basePaths[i].equalsIgnoreCase(resolveString(backupBasePath)) )
						dupSigPaths.addElement(realPaths[j]);
					// Delete the signatures in all relative dir for one instance
					deleteSignatures(basePaths[i], dupSigPaths, signatures);
				}
			}
		}
	}
	
	private void deleteSignatures (String basePath, Vector dupSigPaths, String [] dupSigFilenames){
		
		String filename = "";
		
		for (int i=0; i<dupSigFilenames.length; i++){
			for (int j=0; j<dupSigPaths.size(); j++) {
				// Only the relative part is passed through resolveString; the base path was
				// already resolved in execute.
				filename = basePath+File.separator+resolveString(dupSigPaths.get(j)+File.separator+dupSigFilenames[i]);
				logEvent(this, "dbg", "Deleting sig: "+filename);
				deleteFile(filename);
			}
		}
	}

	private void deleteFile(String file) {
		FileService fs = null;
		try {
			fs = (FileService)getService("fileService");
		} catch (ServiceException e) {
			logEvent(this, "err", "Cannot instantiate FileServices");
			return;
		}
		try {
			if (fs.fileExists(file)) {
				// A missing file is skipped silently. A non-zero return code is logged, and the
				// loop goes on with the next file.
				if(fs.deleteFile(file)!=0)
					logEvent(this, "err", "Unable to delete: "+file);				
			} 
		} catch (ServiceException e) {
			logEvent(this, "err", "An error occurred deleting: "+file);
		}
	}

	//Getters and Setters
	
	public String getAdminActive() {
		return adminActive;
	}
	public String getRuntimeActive() {
		return runtimeActive;
	}
	public void setAdminActive(String adminActive) {
		this.adminActive = adminActive;
	}
	public void setRuntimeActive(String runtimeActive) {
		this.runtimeActive = runtimeActive;
	}
	public String getBackupBasePath() {
		return backupBasePath;
	}
	public void setBackupBasePath(String backupBasePath) {
		this.backupBasePath = backupBasePath;
	}
	public String getInstBasePath() {
		return instBasePath;
	}
	public void setInstBasePath(String instBasePath) {
		this.instBasePath = instBasePath;
	}
}
