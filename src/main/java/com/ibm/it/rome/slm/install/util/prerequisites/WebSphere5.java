/*
 * Accepts only version strings that start with "5" and are not lower than MIN_WAS5_VERSION.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class WebSphere5 extends WebSphere implements MessagesInterface {
    
    protected final String MIN_WAS5_VERSION = "5.1.1.8";

	public WebSphere5() {
	}
    
    /**
     * This utility method verifies if the ApplicationServer version is supported
     */
    protected boolean checkVersion(String anAppVersion) {
        if(!anAppVersion.startsWith("5"))
            return false;
        if (new VersionTokenizer(anAppVersion).isLowerThan(new VersionTokenizer(MIN_WAS5_VERSION)))
            return false;
        return true;
    }
}
