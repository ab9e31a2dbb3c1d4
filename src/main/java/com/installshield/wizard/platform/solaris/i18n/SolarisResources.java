/*
 * Supplies English text for Solaris platform messages as a ListResourceBundle, so a lookup by key
 * returns the paired string. NAME gives the base name to load the bundle with.
 */
package com.installshield.wizard.platform.solaris.i18n;

import java.util.ListResourceBundle;

public class SolarisResources extends ListResourceBundle {
	public final static String NAME = 
		"com.installshield.wizard.platform.solaris.i18n.SolarisResources"; //NOT XLATED

	public SolarisResources() {
	}
	
	public Object[][] getContents() { //NOT XLATED
		return contents;
	}

	/**
	 * Each row is a key and its display text, and getContents returns this same array.
	 */
	private final Object[][] contents = { //NOT XLATED
		{"solaris.ppk.misc.failed","FAILED"},
		{"solaris.ppk.misc.done","DONE"},
		{"solaris.ppk.cde.reload.desktop.actions","Reloading CDE Desktop Actions"},
		{"solaris.ppk.cde.reload.desktop.icons","Reloading CDE Desktop Application Icons"},
		{"solaris.ppk.prodreg.committing","Committing changes to the Solaris Product Registry"},
		{"systemUtil.variableNameRequired","To update or retrieve an environment variable value, the variable name must be specified."},
	};
}
