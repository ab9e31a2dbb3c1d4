package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class WasStartChecker extends WizardAction {
    
	final static String copyright = "\n\n(C) Copyright IBM Corp. 2003.\n\n";
    private int numChecks = 5;
    /**
     * Held only as a bean property; the loop below sleeps a fixed 15000 ms regardless of this
     * value.
     */
    private int checkInterval = 300;
    
	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
		boolean isServerRunning;
		// Create a utility instance.
		WASUtil wsutil = new WASUtil();

		// With the defaults the wait is at most 5 polls times 15 s, about 75 s; zero or a negative
		// numChecks skips polling and goes straight to the error log.
		for (int currentCheck = 0; currentCheck < numChecks; ++currentCheck) {
			// See if the Server is running.
			isServerRunning = wsutil.isServerActive();
			// If WAS is running, return.
			if (isServerRunning) {
				return;
			}
			// If WAS is not running, sleep for 15 seconds and check again.
			try {
				// Also sleeps after the last failed poll, adding one full interval before giving
				// up.
				Thread.sleep(15000L);
			} catch (Exception e) {
				logEvent(this,"err", "Problem with sleep() in WASStartChecker()" + e.getMessage());
			}
		}

		// If we didnt get out earlier, WAS never started and no tasks
		// can proceed...
		logEvent(
			this,
			"err",
			"WAS never started-install will be compromised");
	}


    public int getNumChecks() {
        return numChecks;
    }

    public void setNumChecks(int i) {
        numChecks = i;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public void setCheckInterval(int i) {
        checkInterval = i;
    }

}
