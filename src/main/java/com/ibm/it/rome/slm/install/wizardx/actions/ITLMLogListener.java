package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.FileHandler;
import com.ibm.log.PDLogger;

import java.io.File;

/**
 * The message log of the installation: a logger of the InstallMessageEWI messages that
 * writes them to itlm_install_msg.log in the folder of the JVM property
 * "itlm.install.logDir" (default: the temporary folder).
 */
public class ITLMLogListener {

	public static final String LOG_FILE = "itlm_install_msg.log";

	private static PDLogger messageLogger = null;

	public static synchronized CorporateLevelLogger getMessageLogger() {
		if (messageLogger == null) {
			messageLogger = new PDLogger("ITLMInstallMessages");
			messageLogger.setMessageFile("InstallMessageEWI");
			messageLogger.setComponent("install");
			String dir = System.getProperty("itlm.install.logDir", System.getProperty("java.io.tmpdir"));
			messageLogger.addLogEventListener(new FileHandler("ITLMInstallMessageFile", new File(dir, LOG_FILE).getPath()));
		}
		return messageLogger;
	}
}
