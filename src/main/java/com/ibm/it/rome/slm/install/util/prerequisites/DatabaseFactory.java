/*
 * Maps a database code to a new DB2Database probe for the matching release, which the probe then
 * compares with the version it finds; any other code throws IllegalArgumentException.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

/**
 * The probe of a database, by its code (SupportedDatabases).
 */
public class DatabaseFactory {

	public static AbstractPrerequisite getOSSpecificSupportedDB(int code) {
		switch (code) {
			case SupportedDatabases.DB2_ENTERPRISE_7_1:
				return new DB2Database("7.1");
			case SupportedDatabases.DB2_ENTERPRISE_8_1:
				return new DB2Database("8.1");
			case SupportedDatabases.DB2_ENTERPRISE_8_2:
				return new DB2Database("8.2");
			case SupportedDatabases.DB2_ENTERPRISE_9_1:
				return new DB2Database("9.1");
			default:
				throw new IllegalArgumentException("Unknown database " + code);
		}
	}
}
