package com.syrerio.cmismp.util;

import com.installshield.wizard.service.WizardServices;

/**
 * Class that can be used by other classes for logging events by using instance of this class.
 */
public class ISMPLogger implements ILogEvent {

	private WizardServices wservice;
	
	public ISMPLogger(WizardServices ws) {
		wservice = ws;
	}
	/**
	 * Logs a debug message through the wizard services. 
	 * @param from who send the message
	 * @param msg String to log
	 */
	public void logEvent(Object from, String msg) {
        // Every message is logged at debug level, whatever its content.
        wservice.logEvent(from,"dbg", msg);
	}
}
