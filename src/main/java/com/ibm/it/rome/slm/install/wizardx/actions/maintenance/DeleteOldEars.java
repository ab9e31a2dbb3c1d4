/*
 * Removes the setup EAR files of the admin and runtime components when those components are among
 * the L3 components being patched. execute reads the shared list from
 * ActivatePatchingIsmpFeatures; with an empty list nothing is deleted. deleteEarFile resolves the
 * path, and deleteFile removes it through fileService.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class DeleteOldEars extends WizardAction {
	
	private String adminEarFile = "$P(SLMRoot.installLocation)/admin/setup/slm_admin.ear";
	private String runtimeEarFile = "$P(SLMRoot.installLocation)/runtime/setup/slm_runtime.ear";
	
	public void execute(WizardBeanEvent evt) {
		
		super.execute(evt);
		//Delete the ears of the L3 components being patched
		if(ActivatePatchingIsmpFeatures.getPatchingL3Components().contains("admEar")){
				deleteEarFile(adminEarFile);
		}
		// Any one of the three runtime names leads to a single deletion of the runtime EAR.
		if( ActivatePatchingIsmpFeatures.getPatchingL3Components().contains("rtmEar") ||
				  ActivatePatchingIsmpFeatures.getPatchingL3Components().contains("rtmEarAgent") || 
				  ActivatePatchingIsmpFeatures.getPatchingL3Components().contains("rtmEarWasAgent"))
		{
				deleteEarFile(runtimeEarFile);
		}
	}

	private void deleteEarFile(String file) {
		deleteFile(resolveString(file));
	}
	
	private void deleteFile(String file){
		FileService fs = null;
		try {
			fs = (FileService)getService("fileService");
		} catch (ServiceException ex) {
			logEvent(this, "err", "Cannot instantiate FileServices");
			return;
		}
		try {
			// A file that does not exist is skipped without logging. A failed delete is only
			// logged, so execute always finishes.
			if(fs.fileExists(file)){
				int val = fs.deleteFile(file);
				if (val != 0) {
					logEvent(this, "err", "Could not delete original directory.\nSource: "+file);
				}
			}
		} catch (ServiceException ex) {
			logEvent(this, "err", "Could not delete original directory.\nSource: "+file);
		}
	}
}
