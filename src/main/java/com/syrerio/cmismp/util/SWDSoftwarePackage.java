/*
 * Holds a software package's name, parsed version and state code. Equality and hashing use only
 * the name plus the version text, so the state never affects either.
 */
package com.syrerio.cmismp.util;

public class SWDSoftwarePackage {
	
	private String name;
	private SPBProductVersion version;
	private String state;
	
	public SWDSoftwarePackage(String name, String version, String state) throws MalformedProductVersionException {
		this.name = name;
		this.version = new SPBProductVersion(version);
		this.state = state;
	}
	
	public String toString() {
		// Example: name "pkg" with version "1.2" gives "pkg.1.2".
		return	getName() + SPBProductVersion.SEPARATOR + getVersion();
	}
	
	public boolean equals(Object pkg) {
		boolean ret = false;
		if (pkg == null || !(pkg instanceof SWDSoftwarePackage))
			return ret;
		SWDSoftwarePackage classPkg = (SWDSoftwarePackage)pkg;
		return toString().equals(classPkg.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}
	
	public String getName() {
		return name;		
	}
	
	public String getVersion() {
		String ret = "";
		if (version != null)
			ret = version.toString();
		return ret;
	}
	
	public String getState() {
		return state;
	}
	
	public boolean isInstalled() {
		boolean ret = true;
		try {
			// True only when the state starts with "IC" and its fifth character is '-'. Strings
			// too short for these checks end in the catch as false.
			if ((state.charAt(0) != 'I' || state.charAt(1) != 'C')
					|| state.charAt(4) != '-')
				ret = false;
		}
		catch(StringIndexOutOfBoundsException e) {
			ret = false;
		}
		return ret;
	}
}
