/*
 * English bundle for the AIX installer messages, selected by ResourceBundle.getBundle through its
 * _en suffix whenever the requested locale's language is English, ahead of the unsuffixed base
 * class. Its table matches the base class row for row, so English users and users whose locale has
 * no matching class see the same wording. A message change therefore has to be made in both
 * classes to keep them in step.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/** The Aix specific resources 
    */
public class AixResources_en extends ListResourceBundle
{
	// Copyright
	private static final String copyright = 
		"(C) Copyright Example Co. 2000.";

	/**
	 * Lookup names shared with every sibling bundle; changing one here alone breaks the match with
	 * the other locale classes.
	 */
	public static final String AIX_INSTALLP_ERROR              = "installpError";             
	public static final String AIX_INSTALLP_WARNING            = "installpWarning";             
	public static final String AIX_INSTALLP_AIX_ONLY           = "installpAixOnly";
	public static final String AIX_INSTALLP_STATUS_UNARCHIVE   = "installpUnarchiving";
	public static final String AIX_INSTALLP_STATUS_INSTALLING  = "installpInstalling";
	public static final String AIX_ODMADD_ADD_ACTION_FAILED    = "odmAddActionFailed";
	public static final String AIX_ODMADD_DELETE_ACTION_FAILED = "odmDeleteActionFailed";
	public static final String AIX_ODMADD_UNARCHIVE_ERROR      = "odmUnarchiveError";
	public static final String AIX_FILE_EXPANSION_WILL_OCCUR   = "fileSystemExpanding";
	public static final String AIX_USER_DENIED              = "userNoPermission";
	public static final String AIX_PERMISSION_DENIED              = "permissionDenied";
	
	/**
	 * Returns the static table directly; ListResourceBundle copies its pairs into a map when first
	 * asked for a key.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Texts with {0} or {1} are returned raw, so a caller that skips formatting shows the braces
	 * literally; the image name and log path become visible only once formatted.
	 */
	static final Object[][] contents = {
		{AIX_INSTALLP_ERROR,                    "One or more errors occurred during the installation of AIX installp image:\" {0} \". Refer to the install log located at {1} for more information."},
		{AIX_INSTALLP_WARNING,                  "One or more warnings occurred during the installation of AIX installp image:\" {0} \". Refer to the install log located at {1} for more information."},
		{AIX_INSTALLP_AIX_ONLY,                 "Can not install AixInstallpImages on non AIX platforms."},
		{AIX_INSTALLP_STATUS_UNARCHIVE,         "{0}: Unarchiving images.."},
		{AIX_INSTALLP_STATUS_INSTALLING,        "{0}: Installing ..."},
		{AIX_ODMADD_ADD_ACTION_FAILED,          "ODM add action failed -- {0}"},
		{AIX_ODMADD_DELETE_ACTION_FAILED,       "ODM delete script failed -- {0}"},
		{AIX_ODMADD_UNARCHIVE_ERROR,            "Could not unarchive add file -- {0}"},
		{AIX_FILE_EXPANSION_WILL_OCCUR,         "One or more file systems will be expanded during the installation."},
		{AIX_USER_DENIED,                       "You must be \"root\" in order to install products on AIX.  Contact your system administrator."},
		{AIX_PERMISSION_DENIED,                 "Permission denied"},

	};

}
