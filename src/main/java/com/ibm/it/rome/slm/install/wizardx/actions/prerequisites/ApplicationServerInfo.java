package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.prerequisites.InstalledApplicationServers;
import com.ibm.it.rome.slm.install.util.prerequisites.PrerequisiteChecker;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This wizard bean allows to find one application server installation on the 
 * specified search path.
 */

public class ApplicationServerInfo extends PrerequisiteInfo implements MessagesInterface 
{	
	private PrerequisiteChecker prereqChecker = null;
	
	public void execute(WizardBeanEvent ev)
	{
		logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$

		// Execute only if the search path is not equal "No"
		
		if ( ! getSearchPath().equalsIgnoreCase("No") )
		{
			super.execute(ev);
			
			//search for application servers installed on paths and versions specified on the properties	
			prereqChecker = new PrerequisiteChecker(this, ev);
			logEvent(this, "msg1", "Starting file system search");
			
			String searchPathForApplicationServer = resolveString(getSearchPath());
			
			prereqChecker.collectApplicationServersInfoFromPath(searchPathForApplicationServer);
			//pick up the first one if more than one is found 
			InstalledApplicationServers.selectFirstInstalledSupportedAS();			

			// logging result
			if ( ! getVersion().equalsIgnoreCase("No") )
			{
				logResults("IBM WebSphere Application Server"); //$NON-NLS-1$
			}
		}
		
		logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$
	}
}
