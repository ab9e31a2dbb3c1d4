/*
 * Supplies the texts for the Norwegian locale, which ResourceBundle.getBundle finds through the
 * _no suffix of the class name. The key strings are the same as in the sibling locale classes.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_no extends ListResourceBundle {
	/**
	 * A lookup of a key absent from these rows is passed to the parent bundle, and getString
	 * throws MissingResourceException if no bundle in the chain has it.
	 */
	static final Object[][] contents = {
		
		{AixResources_no.AIX_INSTALLP_ERROR , "One or more errors occurred during the installation of AIX installp image:\" {0} \". Refer to the install log located at {1} for more information."},
		{AixResources_no.AIX_INSTALLP_WARNING , "One or more warnings occurred during the installation of AIX installp image:\" {0} \". Refer to the install log located at {1} for more information."},
		{AixResources_no.AIX_INSTALLP_AIX_ONLY , "Can not install AixInstallpImages on non AIX platforms."},
		{AixResources_no.AIX_INSTALLP_STATUS_UNARCHIVE , "{0}: Unarchiving images.."},
		{AixResources_no.AIX_INSTALLP_STATUS_INSTALLING , "{0}: Installing ..."},
		
		{AixResources_no.AIX_ODMADD_ADD_ACTION_FAILED , "ODM add action failed -- {0}"},
		{AixResources_no.AIX_ODMADD_DELETE_ACTION_FAILED , "ODM delete script failed -- {0}"},
		{AixResources_no.AIX_ODMADD_UNARCHIVE_ERROR , "Could not unarchive add file -- {0}"},

		{AixResources_no.AIX_FILE_EXPANSION_WILL_OCCUR , "One or more file systems will be expanded during the installation."},

		{AixResources_no.AIX_USER_DENIED,  "You must be \"root\" in order to install products on AIX.  Contact your system administrator."},
		{AixResources_no.AIX_PERMISSION_DENIED,  "Permission denied"}
	};

	/**
	 * Returns the array that ListResourceBundle turns into its key map. The map is built once, so
	 * the array is read on the first lookup only.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * These are compile-time constants referenced by class name, so the contents array above sees
	 * their values even though it is declared first.
	 */
	public final static String	AIX_INSTALLP_ERROR					= "installpError";
	public final static String	AIX_INSTALLP_WARNING				= "installpWarning";
	public final static String	AIX_INSTALLP_AIX_ONLY				= "installpAixOnly";
	public final static String	AIX_INSTALLP_STATUS_UNARCHIVE		= "installpUnarchiving";
	public final static String	AIX_INSTALLP_STATUS_INSTALLING		= "installpInstalling";

	public final static String	AIX_ODMADD_ADD_ACTION_FAILED		= "odmAddActionFailed";
	public final static String	AIX_ODMADD_DELETE_ACTION_FAILED   	= "odmDeleteActionFailed";
	public final static String	AIX_ODMADD_UNARCHIVE_ERROR 			= "odmUnarchiveError";

	public final static String	AIX_FILE_EXPANSION_WILL_OCCUR		= "fileSystemExpanding";
	public final static String	AIX_USER_DENIED						= "userNoPermission";
	public final static String	AIX_PERMISSION_DENIED				= "permissionDenied";

	private static final String copyright = "(C) Copyright IBM Corporation 2000.";
}
