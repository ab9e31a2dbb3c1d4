package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.JVMProperties;

import java.util.HashMap;

/**
 * This class is responsible to collect information about the present databases
 */

public class InstalledDatabases {
    /**
     * Keyed by Integer database code; adding the same code again replaces the earlier object.
     */
    private static HashMap installedDatabases = new HashMap();
	
    /**
     * This utility method stores the present database
     */
    public static void addDB(Integer dbIndex, AbstractPrerequisite dbObj) {
        installedDatabases.put(dbIndex, dbObj);
    }
	
    /**
     * This utility method selects a database in the map and store as active dbVersion
     */
    public static void selectDB(Integer dbIndex) {
        AbstractPrerequisite database = (AbstractPrerequisite)installedDatabases.get(dbIndex);
        if (database != null) {
            database.storeInfoIntoBean();
            database.storeInfoIntoJVM();
        } else {
            // A missing index records "No" as the database version.
            JVMProperties.setDBVersion("No");
        }
    }
	
    /**
     * This utility method selects the first installed supported database.
     * DB2 is supported.
     */
    public static void selectFirstInstalledSupportedDB() {
        // supportedDBList order decides which installed database is chosen first.
        for (int i=0; i<SupportedDatabases.supportedDBList.length; i++) {
            AbstractPrerequisite supportedDatabase = 
                (AbstractPrerequisite)installedDatabases.get(
                        new Integer(SupportedDatabases.supportedDBList[i]));
            if (supportedDatabase != null) {
                supportedDatabase.storeInfoIntoBean();
                supportedDatabase.storeInfoIntoJVM();
                return;
            } else {
                JVMProperties.setDBVersion("No");
            }
        }
        // Only reached when none of the listed codes has been added.
        JVMProperties.setDBVersion("No");
    }
	
}
