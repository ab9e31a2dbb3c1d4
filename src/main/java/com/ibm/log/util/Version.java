package com.ibm.log.util;

/**
 * This class is responsible for displaying the version of this build.
 */
public class Version {
	
	/**
	 * Prints the toolkit version string and exits with status 0. The command line arguments are
	 * ignored.
	 */
	private static final String CR = 
		"(C) Copyright IBM Corp. 2000.";
	/**
	 * Display the Version
	 * @param args command line args
	 */
	public static void main(String[] args) {
		System.out.println("Logging Toolkit Version " + "3.1.0");
		System.exit(0);
	} // main
	
	
} // Version
