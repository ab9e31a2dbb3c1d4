package com.ibm.it.rome.slm.install.util.prerequisites;

/*
 * This class contains a definition of the supported Application Server names and codes.
 */

public class SupportedApplicationServers {

	public static final int WEBSPHERE_5		= 1;
	public static final int WEBSPHERE_6		= 2;
	public static final int WEBSPHERE_61		= 3;
	
	/**
	 * Order is precedence for probing and selection: WebSphere 6.1 before 6; WEBSPHERE_5 is
	 * defined but not listed.
	 */
	public static int[] supportedASList = {WEBSPHERE_61, WEBSPHERE_6};

	public static final String WEBSPHERE_NAME = "IBM WebSphere Application Server";

}
