/*
 * Holds an operating system's name, version and architecture, its file separator and a user home,
 * and joins them into one line of text.
 */
package com.ibm.it.rome.slm.applet.util;

/**
 * The operating system of a machine (this one by default) and the user's home on it.
 */
public class SlmEnvironment {

	private String osName;

	private String osVersion;

	private String osArch;

	private String fileSeparator;

	private String userHome;

	/**
	 * Describes the running machine from the JVM system properties, user home included.
	 */
	public SlmEnvironment() {
		this(System.getProperty("os.name"), System.getProperty("os.version"), System.getProperty("os.arch"),
				System.getProperty("file.separator"));
		userHome = System.getProperty("user.home");
	}

	/**
	 * The user home stays null here until setUserHome is called.
	 */
	public SlmEnvironment(String osName, String osVersion, String osArch, String fileSeparator) {
		this.osName = osName;
		this.osVersion = osVersion;
		this.osArch = osArch;
		this.fileSeparator = fileSeparator;
	}

	public void setUserHome(String userHome) {
		this.userHome = userHome;
	}

	public String toString() {
		return osName + " " + osVersion + " " + osArch + " (" + fileSeparator + ") home=" + userHome;
	}
}
