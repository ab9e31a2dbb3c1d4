package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.actions.ITLMLogListener;
import com.ibm.log.Level;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;

import java.util.List;
import java.util.Vector;

/**
 * Process-wide singleton that sends each message to the message logger and the wizard log. Error
 * and warning texts are kept for the summary panel.
 */
public class InstallLog {
	private static InstallLog instance = null;
	private Vector summaryPanelMessages = null;
	private WizardBean logger = null;
	private boolean isError = false;
	private static final Object synchronizer = new Object();
	private String message = null;
	private String ismpLevel = null;
	/**
	 * Restituisce l'istanza singleton della classe InstallLog.
	 * 
	 * @return l'istanza singleton della classe
	 */
	public static InstallLog getInstance() {
		// Double-checked locking on a field that is not volatile. The first call also captures
		// ServiceProvider's logger.
		if (instance == null) {
			synchronized (synchronizer) {
				if (instance == null)
					instance = new InstallLog();
			}
		}

		return instance;
	}

	private InstallLog() {
		summaryPanelMessages = new Vector();
		logger = ServiceProvider.getLogger();
	}
	public void logMessage(Level level, Object source, String ewiaCode,
			String i18nKey, String[] i18nArgs) {
		ITLMLogListener.getMessageLogger().message(level, source, ewiaCode,
				i18nKey, i18nArgs);
		message = LocalizedStringResolver.resolve("InstallMessageEWI",
				i18nKey, i18nArgs);
		// write to install log
		logger.logEvent(source, getISMPLevel(level), message);
		// in caso di messaggi di errore o di warning inserisco il messaggio
		// nello stack
		if (level.equals(Level.ERROR) || level.equals(Level.WARN)) {
			// write to summary
			summaryPanelMessages.add(message);
			isError = true;
		}
	}

	/**
	 * Qualifies and logs an event
	 * 
	 * @param source
	 *            the event source
	 * @param ewiaCode
	 *            String The Ewia code associated with this message
	 * @param i18nKey
	 *            The resource bundle property key associated with this message
	 */
	public void logMessage(Level level, Object source, String ewiaCode,
			String i18nKey) {
		// The cast picks the String[] overload; a bare null would be ambiguous with the String arg
		// overload.
		logMessage(level, source, ewiaCode, i18nKey, (String[]) null);
	}

	/**
	 * Qualifies and logs an event
	 * 
	 * @param source
	 *            the event source
	 * @param ewiaCode
	 *            String The Ewia code associated with this message
	 * @param i18nKey
	 *            The resource bundle property key associated with this message
	 * @param arg
	 *            The token to resolve in the message
	 */
	public void logMessage(Level level, Object source, String ewiaCode,
			String i18nKey, String arg) {
		logMessage(level, source, ewiaCode, i18nKey, new String[] { arg });
	}
	
	/**
	 * Maps ERROR to "err" and WARN to "wrn"; all other levels map to "msg1". The result is also
	 * stored in a shared field.
	 */
	private String getISMPLevel(Level level) {
		if (level.equals(Level.ERROR)) {
			ismpLevel = "err";
		} else if (level.equals(Level.WARN)) {
			ismpLevel = "wrn";
		} else {
			ismpLevel = "msg1";
		}
		return ismpLevel;
	}
	
	/**
	 * Returns the live Vector, not a copy, so callers see and can change the stored messages.
	 */
	public List getStack() {
		return summaryPanelMessages;
	}
	
	public boolean isError() {
		return isError;
	}
	
	public void setError(boolean isError) {
		this.isError = isError;
	}
}
