/*
 * Danish counterpart of the AIX installer message bundle, chosen by ResourceBundle.getBundle
 * through its _da suffix when the requested locale's language is Danish. It maps the same eleven
 * keys as the base class to Danish text, and a key missing here would resolve through the base
 * class instead.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/** The Aix specific resources 
    */
public class AixResources_da extends ListResourceBundle
{
	// Copyright
	private static final String copyright = 
		"(C) Copyright Example Co. 2000.";

	/**
	 * Each constant names a row in the table below rather than holding Danish text, which is why
	 * the values match the base class exactly.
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
	 * Returns the same static array on every call; the bundle builds its lookup map from it the
	 * first time a key is requested.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * The escaped quotes appear literally around the {0} image name in the error and warning
	 * texts, and {1} still receives the install log location.
	 */
	static final Object[][] contents = {
		{AIX_INSTALLP_ERROR,                    "Der er opstået en eller flere fejl under installation af AIX-installp-image:\" {0} \". I installationsloggen, der er placeret på {1}, er der flere oplysninger."},
		{AIX_INSTALLP_WARNING,                  "Der blev vist en eller flere advarsler under installation af AIX-installp-image:\" {0} \". I installationsloggen, der er placeret på {1}, er der flere oplysninger."},
		{AIX_INSTALLP_AIX_ONLY,                 "AixInstallpImages kan ikke installeres på ikke-AIX-platforme."},
		{AIX_INSTALLP_STATUS_UNARCHIVE,         "{0}: Udpakker images.."},
		{AIX_INSTALLP_STATUS_INSTALLING,        "{0}: Installerer ..."},
		{AIX_ODMADD_ADD_ACTION_FAILED,          "Fejl under ODM-tilføjelse -- {0}"},
		{AIX_ODMADD_DELETE_ACTION_FAILED,       "Fejl under sletning af ODM-script -- {0}"},
		{AIX_ODMADD_UNARCHIVE_ERROR,            "Tilføjefil kan ikke fjernes fra arkiv -- {0}"},
		{AIX_FILE_EXPANSION_WILL_OCCUR,         "Én eller flere filsystemer vil blive udvidet under installationen."},
		{AIX_USER_DENIED,                       "Du skal have \"root\"-adgang for at kunne installere på AIX.  Kontakt systemadministratoren."},
		{AIX_PERMISSION_DENIED,                 "Adgang nægtet"},

	};

}
