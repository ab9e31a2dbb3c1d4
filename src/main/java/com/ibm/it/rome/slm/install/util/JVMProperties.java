/*
 * Static setters that publish installer values as JVM system properties, so later code in the same
 * JVM can read them with System.getProperty. Application-server values go under webSphere.* keys
 * and database values under db2.* keys.
 */
package com.ibm.it.rome.slm.install.util;

public class JVMProperties {
	public static void setLocalHostname(String hostname) {
		System.setProperty("localhost.name", hostname);
	}

	public static void setASPath(String path) {
		System.setProperty("webSphere.path", path);
	}

	public static void setASDrive(String drive) {
		System.setProperty("webSphere.drive", drive);
	}

	public static void setASVersion(String version) {
		System.setProperty("webSphere.version", version);
	}

	public static void setASMajorVersion(String majorVersion) {
		System.setProperty("webSphere.major_version", majorVersion);
	}

	public static void setDBPath(String path) {
		System.setProperty("db2.path", path);
	}

	public static void setDBVersion(String version) {
		System.setProperty("db2.version", version);
	}

	public static void setDBMajorVersion(String majorVersion) {
		System.setProperty("db2.major_version", majorVersion);
	}

	/**
	 * System.setProperty throws NullPointerException for a null value, so callers must pass a
	 * non-null string; the db2.port and db2.user keys are the names that appear inside
	 * DBInstallDefault's EXIST_ constants.
	 */
	public static void setDBPort(String port) {
		System.setProperty("db2.port", port);
	}

	/**
	 * The DB user is stored under db2.user.
	 */
	public static void setDBUser(String user) {
		System.setProperty("db2.user", user);
	}

}
