/*
 * Deletes the nls/com subdirectory under the product's install location during an install wizard
 * run. execute resolves that location from bean5's installLocation property and builds the path.
 * It removes the path only if it is an existing directory. Service lookup or file errors are
 * logged, not thrown. build declares the two services that execute later looks up.
 */
package com.syrerio.tec.install.lp.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

public class RemoveComDir extends WizardAction {

	private String fs = System.getProperty("file.separator");

	private String testFile = null;

	private String lpInstallDir = null;

	public void execute(WizardBeanEvent event) {

		String installDir = getWizard().getServices().resolveString("$P(bean5.installLocation)");

		System.out.println("Entering RemoveIndexFile execute loop.");

		try {
			SystemUtilService systemUtilService = (SystemUtilService) getService("systemUtilService");
			try {
				FileService fileService = (FileService) getService("fileService");

				// With installDir "/opt/app" and a "/" separator, this gives "/opt/app/nls/com".
				String tempIndexDir = installDir + fs + "nls" + fs + "com";
				// A plain file with this name fails the isDirectory check and is left in place.
				if (fileService.fileExists(tempIndexDir) && fileService.isDirectory(tempIndexDir)) {
					// Remove the directory
					fileService.deleteDirectory(tempIndexDir, false, true);
				}
			} catch (ServiceException sE) {
				// Logging instead of rethrowing lets the wizard carry on if the deletion fails.
				logEvent(this, "err", sE);
			}
		} catch (ServiceException e) {
			logEvent(this, "err", e);
		}
	}

	public void setIndexFile(String test) {
		testFile = test;
	}

	public String getIndexFile() {
		return testFile;
	}

	public void build(WizardBuilderSupport builder) {
		// Each name given here must match a string passed to getService in execute.
		builder.putRequiredService("systemUtilService");
		builder.putRequiredService("fileService");
	}

}
