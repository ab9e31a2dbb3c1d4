/*
 * Keeps one process-wide map from default library name to override. A later addOverride replaces
 * an earlier one, and resolveLib returns names with no override unchanged.
 */
package com.ibm.wizard.platform.as400;

import java.util.Hashtable;

public class os400LibraryOverride {
	private static final String copyright = "(C) Copyright IBM Corporation 2001.";
	private static Hashtable libList = new Hashtable();

	public static void addOverride(String oldLib, String newLib) {
		libList.put(oldLib,newLib);
	}

	public static String resolveLib(String oldLib) {
		if (libList.containsKey(oldLib))
			return (String)libList.get(oldLib);
		return oldLib;
	}

}
