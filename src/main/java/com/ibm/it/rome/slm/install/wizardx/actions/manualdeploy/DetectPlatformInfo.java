package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

/**
 * Platform helpers of the agent installation.
 */
public class DetectPlatformInfo {

	/**
	 * Turns a Windows path into the Unix notation: "c:\a\b" gives "c:/a/b".
	 */
	public static String dos2Unix(String path) {
		return path.replace('\\', '/');
	}
}
