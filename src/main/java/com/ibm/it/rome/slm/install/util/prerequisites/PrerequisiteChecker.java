package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardLog;

public class PrerequisiteChecker extends WizardLog implements MessagesInterface {
	
    private WizardBeanEvent originatorEvent = null;
    private WizardBean originator = null;
    private PrerequisiteInfo prerequisiteBean = null;
    private AbstractPrerequisite prerequisite;
	
    /**
     * The originator itself is the target bean here, since PrerequisiteInfo is passed as both.
     */
    public PrerequisiteChecker(PrerequisiteInfo aOriginator, WizardBeanEvent aOriginatorEvent) {
        originator = aOriginator;
        originatorEvent = aOriginatorEvent;
        prerequisiteBean = aOriginator;
    }
	
    public PrerequisiteChecker(WizardBean aOriginator, WizardBeanEvent aOriginatorEvent, PrerequisiteInfo aPrerequisiteBean) {
        originator = aOriginator;
        originatorEvent = aOriginatorEvent;
        prerequisiteBean = aPrerequisiteBean;
    }
	
    /**
     * This utility method collectes info about each Application Servers listed in SupportedApplicationServers
     * @param installLocation The path where the AS needs to be discovered
     */
    public void collectApplicationServersInfoFromPath(String installLocation) {
        originator.logEvent(this, "msg2","Start collectApplicationServersInfoFromPath()");
        for (int i=0; i<SupportedApplicationServers.supportedASList.length; i++) {
            // Get the Application Server from the factory
            prerequisite = ApplicationServerFactory.getOSSpecificSupportedAS(SupportedApplicationServers.supportedASList[i]);
            prerequisite.setServiceOriginator(originator);
            prerequisite.setWizardEvent(originatorEvent);
            prerequisite.setTargetBean(prerequisiteBean);
            // Gather info about the Application Server
            prerequisite.gatherInfoFromPath(installLocation);
            originator.logEvent(this, "msg1","Application Server: "+SupportedApplicationServers.supportedASList[i]);
            originator.logEvent(this, "msg1","Supported: "+ prerequisite.isVersionSupported());
            if (prerequisite.isInstalled() 
                    && prerequisite.isVersionSupported()) {
                // Only a passing candidate is added, so later codes are never tried after a match
                // and a failing candidate is never stored.
                InstalledApplicationServers.addAS(new Integer(SupportedApplicationServers.supportedASList[i]), prerequisite);
                // We are interested in the highest Application Server version
                break;
            }
        }
        originator.logEvent(this, "msg2","Stop collectApplicationServersInfoFromPath()");
    }
	
    /**
     * This utility method collectes info about each databases listed in SupportedDatabases
     * @param databaseLocation The path where the database need to be discovered
     */
    public void collectDatabasesInfoFromPath(String databaseLocation) {
        originator.logEvent(this,"msg2","Start collectDatabasesInfo()");
        boolean isDefault = false;
        // isDefault ends the loop after a match, the same effect as a break.
        for (int i=0; i<SupportedDatabases.supportedDBList.length && !isDefault; i++) {
            // Get the DB object from the factory
            prerequisite = DatabaseFactory.getOSSpecificSupportedDB(SupportedDatabases.supportedDBList[i]);
            prerequisite.setServiceOriginator(originator);
            prerequisite.setWizardEvent(originatorEvent);
            prerequisite.setTargetBean(prerequisiteBean);
            // gather info about database
            prerequisite.gatherInfoFromPath(databaseLocation);
            // supportedDBNamesList is indexed in step with supportedDBList, so both arrays must
            // keep the same length and order.
            originator.logEvent(this, "msg1","Database: "+SupportedDatabases.supportedDBNamesList[i]+", installed: "+ prerequisite.isInstalled()+ ", Supported: "+ prerequisite.isVersionSupported());
            if (prerequisite.isInstalled() 
                    && prerequisite.isVersionSupported()) {
                InstalledDatabases.addDB(new Integer(SupportedDatabases.supportedDBList[i]), prerequisite);
                // We are interested in the highest Database version
                isDefault = true;
                originator.logEvent(this, "msg1", "Search terminated successfully");
            }
        }
        originator.logEvent(this, "msg2","Stop collectDatabasesInfo()");
    }
	
}
