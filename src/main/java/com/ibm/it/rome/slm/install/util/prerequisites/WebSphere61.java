/*
 * Detects a server by reading the version tag from properties/version/WAS.product through the
 * wizard's FileService, instead of using the base class's jar-based detection. It accepts
 * "6"-prefixed versions no lower than MIN_WAS61_VERSION and sets its fields only when the version
 * is accepted.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.file.FileService;

public class WebSphere61 extends WebSphere implements MessagesInterface {
	
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    protected final String MIN_WAS61_VERSION = "6.1.0.0";

	public WebSphere61() {
	}
    
    /**
     * This utility method verifies if the ApplicationServer version is supported
     */
    protected boolean checkVersion(String anAppVersion) {
        // Same prefix as WebSphere6; only the higher minimum separates the two.
        if(!anAppVersion.startsWith("6"))
            return false;
        if (new VersionTokenizer(anAppVersion).isLowerThan(new VersionTokenizer(MIN_WAS61_VERSION)))
            return false;
        return true;
    }
    
    public void gatherInfoFromPath(String fullPath)	{
		wizardBean.logEvent(this, "dbg", "gatherInfoFromPath started");
		try {
			String fileToCheck = FileUtils.normalizeFileName(fullPath+"/properties/version/WAS.product");
			wizardBean.logEvent(this, "dbg", "Checking File: " + fileToCheck);
			FileService fservice = (FileService)wizardBean.getService("fileService");
			// If the file is missing, is not a regular file or is unreadable, no field changes and
			// only the closing log lines run.
			if (fservice.fileExists(fileToCheck) && fservice.isFile(fileToCheck)) {
				if (fservice.canRead(fileToCheck)) {
					String[] lines = fservice.readAsciiFile(fileToCheck);
					// This default fails the "6" prefix test, so a file with no version line
					// leaves the detector not installed.
					String currentVersion = "0.0.0.0";
					for (int i=0; i<lines.length; i++) {
						// The first line holding the tag is used, whereas ProductFileParser keeps
						// the last.
						if (lines[i].indexOf("<version>")>=0) {
							String v2 = lines[i].trim();
							currentVersion = v2.substring(v2.indexOf("<version>")+"<version>".length(), v2.indexOf("</version>"));
							break;
						}
					}
					wizardBean.logEvent(this, "dbg", "Got version: " + currentVersion);
					if (checkVersion(currentVersion)) {
						// A fixed string is stored, not the one read from the file, so
						// storeInfoIntoBean later takes "61" as the major version.
						version = "61.1.0.0";
						versionSupported = true;
						// installed is set only together with a supported version, unlike
						// processWasVersion in the base class.
						installed = true;
						path = fullPath;
					}
				}
			}
			wizardBean.logEvent(this, "msg1","WebSphere version supported: "+ versionSupported +" : "+version);
		} catch (Exception ex) {
			wizardBean.logEvent(this, "err", "Exception: "+ex);
		}
		wizardBean.logEvent(this, "msg2", "gatherInfoFromPath ended");
	}
}
