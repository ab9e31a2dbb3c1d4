/*
 * Supplies the same Solaris message keys and English text as the base bundle, but for the English
 * locale, so an English lookup finds this class before the base one.
 */
package com.installshield.wizard.platform.solaris.i18n;

import java.util.ListResourceBundle;

public class SolarisResources_en extends ListResourceBundle {
	/**
	 * NAME holds the base bundle name, not this class's own name.
	 */
	public final static String NAME = 
		"com.installshield.wizard.platform.solaris.i18n.SolarisResources";

	public SolarisResources_en() {
	}
	
	public Object[][] getContents() {
		return contents;
	}

	private final Object[][] contents = {
		{"solaris.ppk.misc.failed","FAILED"},
		{"solaris.ppk.misc.done","DONE"},
		{"solaris.ppk.cde.reload.desktop.actions","Reloading CDE Desktop Actions"},
		{"solaris.ppk.cde.reload.desktop.icons","Reloading CDE Desktop Application Icons"},
		{"solaris.ppk.prodreg.committing","Committing changes to the Solaris Product Registry"},
		{"systemUtil.variableNameRequired","To update or retrieve an environment variable value, the variable name must be specified."},
	};
}
