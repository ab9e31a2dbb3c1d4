/*
 * Builds a text report of dependency-check results each time the panel is entered. It finds the
 * DependencyChecker bean whose ID is held in depcheckWizard and starts the text with that bean's
 * combined output from getAll. It then appends a WAS status line and any exceptions recorded for
 * the WAS check, and shows the result through setText.
 */
package com.ibm.rtpwid.ismp.wizard.panels;

import com.ibm.commerce.depchecker.engine.CheckResults;
import com.ibm.rtpwid.ismp.wizard.actions.DependencyChecker;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.TextDisplayPanel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class DependencyCheckUserPanel extends TextDisplayPanel {
	private String depcheckWizard = null;
	public String getDepcheckWizard() { return depcheckWizard ; }
	public void setDepcheckWizard(String wiz) { depcheckWizard = wiz; }

	public DependencyCheckUserPanel() {
		super() ;
	}
    
	public boolean entered( WizardBeanEvent event ) {
		StringBuffer msg = new StringBuffer();
		CheckResults results = null;
		// get the dependency checker wizard bean
		DependencyChecker wiz = (DependencyChecker) getWizardTree().findWizardBean(getDepcheckWizard());
		// look for WAS checker results
		Properties props = wiz.getResults("WAS");
		// Keys are cause strings mapped to Throwables; a null table means no exception section is
		// written.
		Hashtable excep = wiz.getExceptions("WAS");
		String allProperties = wiz.getAll();

		msg.append(allProperties);
        
		if (props == null) {
			msg.append("\nWAS is not installed on this system");
		}
		else {
			String ok = props.getProperty("version_ok");

			String ver = props.getProperty("version_detected");
			String min = props.getProperty("min_version");

			// version_ok must be exactly "true"; otherwise, with version_detected 5.0 and
			// min_version 5.1, the text reads "Version 5.0 of WAS is installed, but version 5.1 is
			// required.", and if either value is missing only the error line is added.
			if ((ok != null) && ok.equals("true")){
				msg.append("\nThe correct version of WAS is installed");
			}
			else
				if ( (ver != null) && (min != null) )
					msg.append(
						"\nVersion "
							+ ver
							+ " of WAS is installed, but version "
							+ min
							+ " is required.");
				else
					msg.append("\nAn error occured while detecting WAS:");
		}

		if (excep != null) {
			msg.append("\nExceptions generated while detecting WAS:");
			// Each entry becomes "cause: message" followed by a newline, in the table's
			// enumeration order.
			Enumeration e = excep.keys();
            
			while (e.hasMoreElements()) {
				String cause = (String) e.nextElement();
				Throwable t = (Throwable) excep.get(cause);
				msg.append(cause + ": " + t.getMessage() + "\n");
			}
        }
        

		setText(msg.toString());
        return true; // make sure the flow can continue. 
	}
}
