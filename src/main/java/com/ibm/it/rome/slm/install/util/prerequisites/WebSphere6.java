/*
 * Accepts only version strings that start with "6" and are not lower than MIN_WAS6_VERSION.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class WebSphere6 extends WebSphere implements MessagesInterface {
    
    protected final String MIN_WAS6_VERSION = "6.0.2.5";

	public WebSphere6() {
	}
    
    /**
     * This utility method verifies if the ApplicationServer version is supported
     */
    protected boolean checkVersion(String anAppVersion) {
        // Any string starting with "6" passes this test, including 6.1 strings, so only the
        // minimum check below filters further.
        if(!anAppVersion.startsWith("6"))
            return false;
        if (new VersionTokenizer(anAppVersion).isLowerThan(new VersionTokenizer(MIN_WAS6_VERSION)))
            return false;
        return true;
    }
}
