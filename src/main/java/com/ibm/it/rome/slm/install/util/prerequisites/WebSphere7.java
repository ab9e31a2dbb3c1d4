/*
 * Detects a server from the version tag in properties/version/WAS.product read through
 * FileService, much like WebSphere61. It accepts "7"-prefixed versions no lower than
 * MIN_WAS7_VERSION and, unlike WebSphere61, keeps the version string actually read from the file.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.file.FileService;

public class WebSphere7 extends WebSphere implements MessagesInterface {
	
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    protected final String MIN_WAS7_VERSION = "7.0.0.0";

	public WebSphere7() {
	}
    
    /**
     * This utility method verifies if the ApplicationServer version is supported
     */
    protected boolean checkVersion(String anAppVersion) {
        if(!anAppVersion.startsWith("7"))
            return false;
        if (new VersionTokenizer(anAppVersion).isLowerThan(new VersionTokenizer(MIN_WAS7_VERSION)))
            return false;
        return true;
    }
    
    public void gatherInfoFromPath(String fullPath)	{
		wizardBean.logEvent(this, "dbg", "gatherInfoFromPath started");
		try {
			String fileToCheck = FileUtils.normalizeFileName(fullPath+"/properties/version/WAS.product");
			wizardBean.logEvent(this, "dbg", "Checking File: " + fileToCheck);
			FileService fservice = (FileService)wizardBean.getService("fileService");
			// A missing, non-regular or unreadable file leaves every field unchanged.
			if (fservice.fileExists(fileToCheck) && fservice.isFile(fileToCheck)) {
				if (fservice.canRead(fileToCheck)) {
					String[] lines = fservice.readAsciiFile(fileToCheck);
					// This default fails the "7" prefix test, so a file with no version line is
					// reported as not supported.
					String currentVersion = "0.0.0.0";
					for (int i=0; i<lines.length; i++) {
						if (lines[i].indexOf("<version>")>=0) {
							String v2 = lines[i].trim();
							currentVersion = v2.substring(v2.indexOf("<version>")+"<version>".length(), v2.indexOf("</version>"));
							break;
						}
					}
					// Stored before the check, so an unsupported version still shows in the log
					// and in version, while installed and path stay unset.
					version = currentVersion;
					wizardBean.logEvent(this, "dbg", "Got version: " + currentVersion);
					if (checkVersion(currentVersion)) {
						versionSupported = true;
						installed = true;
						// path is set only on success; a failed check leaves it as it was.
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
