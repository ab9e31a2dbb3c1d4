/*
 * Parses a dotted version string into major, minor and maintenance text parts and compares
 * versions part by part. The parts stay strings, so comparison is lexical and case-insensitive
 * rather than numeric. The static and String overloads parse their argument and reuse the object
 * comparison.
 */
package com.syrerio.cmismp.util;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class SPBProductVersion {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of Sample Company\n" +
			"5698-SWD\n" +
			"(C)Copyright Sample Company 2001, 2002. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Sample Company.\n\n";

	public static final String SEPARATOR = ".";

	private String major = "";
	private String minor = "";
	private String maintenance = "";

	public SPBProductVersion(String version) throws MalformedProductVersionException {
		if (version == null)
			throw new MalformedProductVersionException();
		StringTokenizer tok = new StringTokenizer(version, SEPARATOR);
		boolean goodVersion = false;
		try {
			// Only the major part is required: "5" parses with empty minor and maintenance, while
			// "" or "." has no token and throws. Tokens after the third are ignored.
			major = tok.nextToken();
			goodVersion = true;
			minor = tok.nextToken();
			maintenance = tok.nextToken();
		}
		catch(NoSuchElementException e) {
			if (!goodVersion)
				throw new MalformedProductVersionException();
		}
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(major);
		// Maintenance is printed only when minor is non-blank, so "5.1.0" round-trips and "5"
		// stays "5".
		if (!minor.trim().equals("")) {
			sb.append(SEPARATOR + minor);  
			if (!maintenance.trim().equals(""))	
				sb.append(SEPARATOR + maintenance);
		}
		return sb.toString();
	}
	
	public String getMajorVersion() {
		return major;
	}
	
	public String getMinorVersion() {
		return minor;
	}
	
	public String getMaintenanceVersion() {
		return maintenance;
	}
	
	public int compareTo(SPBProductVersion aVersion) throws MalformedProductVersionException {
		if (aVersion == null)
			throw new MalformedProductVersionException();
		int ret = 0;
		// Example: "1.2.0" against "1.3" has equal majors, then minor "2" versus "3" gives a
		// negative result, and maintenance is not checked.
		if(this.major != aVersion.getMajorVersion())
			ret = this.major.compareToIgnoreCase(aVersion.getMajorVersion());
		if(ret == 0 && this.minor != aVersion.getMinorVersion())
			ret = this.minor.compareToIgnoreCase(aVersion.getMinorVersion());
		if(ret == 0 && this.maintenance != aVersion.getMaintenanceVersion())
			ret = this.maintenance.compareToIgnoreCase(aVersion.getMaintenanceVersion());
		return ret;
	}	
	
	public int compareTo(String aVersion) throws MalformedProductVersionException {
		return compareTo(new SPBProductVersion(aVersion));		
	}
	
	public static int compareVersion(String version1, String version2) throws MalformedProductVersionException {
		return (new SPBProductVersion(version1)).compareTo(version2);
	}
}
