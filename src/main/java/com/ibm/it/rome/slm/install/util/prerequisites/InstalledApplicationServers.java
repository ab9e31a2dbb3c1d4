package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.JVMProperties;

import java.util.HashMap;

/**
 * This class is responsible to collect information about the present ApplicationServer
 */

public class InstalledApplicationServers {
	
    /**
     * Keyed by Integer application server code; a second add under the same code replaces the
     * earlier object.
     */
    private static HashMap installedApplicationServers = new HashMap();
	
    /**
     * This utility method stores the present ApplicationServer
     */
    public static void addAS(Integer appServIndex, AbstractPrerequisite asObj) {
        installedApplicationServers.put(appServIndex, asObj);
    }
	
    /**
     * This utility method selects an ApplicationServer in the map and stores it as active AS version
     */
    public static void selectAS(Integer appServIndex) {
        AbstractPrerequisite applicationServer = 
            (AbstractPrerequisite)installedApplicationServers.get(appServIndex);
        if (applicationServer != null) {
            applicationServer.storeInfoIntoBean();
            applicationServer.storeInfoIntoJVM();
        } else {
            // An unknown or missing index records "No" as the AS version rather than leaving an
            // old value.
            JVMProperties.setASVersion("No");
        }
    }
	
    /**
     * This utility method selects the first installed supported ApplicationServer
     */
    public static void selectFirstInstalledSupportedAS() {
        // Order of supportedASList sets precedence, so the first listed code that has an entry
        // wins.
        for (int i=0; i<SupportedApplicationServers.supportedASList.length; i++) {
            AbstractPrerequisite supportedApplicationServer = 
                (AbstractPrerequisite)installedApplicationServers.get(
                        new Integer(SupportedApplicationServers.supportedASList[i]));
            if (supportedApplicationServer != null) {
                supportedApplicationServer.storeInfoIntoBean();
                supportedApplicationServer.storeInfoIntoJVM();
                return;
            } else {
                JVMProperties.setASVersion("No");
            }
        }
        // Only reached when no listed code is in the map, in which case the AS version is "No".
        JVMProperties.setASVersion("No");
    }
	
}
