/*
 * Maps an application server code to a fresh probe object on each call; any code other than the
 * three listed throws IllegalArgumentException.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

/**
 * The probe of an application server, by its code (SupportedApplicationServers).
 */
public class ApplicationServerFactory {

	public static AbstractPrerequisite getOSSpecificSupportedAS(int code) {
		switch (code) {
			case SupportedApplicationServers.WEBSPHERE_5:
				return new WebSphere5();
			case SupportedApplicationServers.WEBSPHERE_6:
				return new WebSphere6();
			case SupportedApplicationServers.WEBSPHERE_61:
				return new WebSphere61();
			default:
				throw new IllegalArgumentException("Unknown application server " + code);
		}
	}
}
