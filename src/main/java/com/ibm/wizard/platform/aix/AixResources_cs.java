/*
 * Czech counterpart of the AIX installer message bundle: ResourceBundle.getBundle picks this class
 * by its _cs suffix when the requested locale's language is Czech, and any key absent here is
 * taken from the unsuffixed base class. It holds the same eleven keys as the base, mapped to Czech
 * text, with the {0} and {1} placeholders left for the caller to fill.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/** The Aix specific resources 
    */
public class AixResources_cs extends ListResourceBundle
{
	// Copyright
	private static final String copyright = 
		"(C) Copyright Example Co. 2000.";

	/**
	 * These strings repeat the base class values exactly; a differing string here would make the
	 * Czech lookup miss, so the caller would get the base text or a MissingResourceException.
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
	 * Hands back the static table unchanged; the bundle machinery reads it once, when the first
	 * key is looked up.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Rows keep the placeholder numbers of the base text, so a caller formatting the installp
	 * error with the image name and the log path gets both inserted, even though the Czech
	 * sentence places them in its own word order.
	 */
	static final Object[][] contents = {
		{AIX_INSTALLP_ERROR,                    "Během instalace se objevila jedna nebo více chyb obrazu installp systému AIX:\" {0} \". Podívejte se na záznam o instalaci umístěný na {1} pro více informací."},
		{AIX_INSTALLP_WARNING,                  "Během instalace se objevilo jedno nebo více varování obrazu installp systému AIX:\" {0} \". Podívejte se na záznam o instalaci umístěný na {1} pro více informací."},
		{AIX_INSTALLP_AIX_ONLY,                 "AixInstallpImages můžete instalovat pouze na aixových platformách."},
		{AIX_INSTALLP_STATUS_UNARCHIVE,         "{0}: Probíhá odarchivování obrazu.."},
		{AIX_INSTALLP_STATUS_INSTALLING,        "{0}: Probíhá instalace ..."},
		{AIX_ODMADD_ADD_ACTION_FAILED,          "Selhala akce přidání ODM -- {0}"},
		{AIX_ODMADD_DELETE_ACTION_FAILED,       "Odstranění skriptu ODM selhalo -- {0}"},
		{AIX_ODMADD_UNARCHIVE_ERROR,            "Nelze přidaný soubor obnovit z archivu -- {0}"},
		{AIX_FILE_EXPANSION_WILL_OCCUR,         "Jeden nebo více systému souborů bude rozšířen během instalace."},
		{AIX_USER_DENIED,                       "Pro instalaci produktů na systému AIX musíte být \"root\".  Kontaktujte vašeho administrátora systému."},
		{AIX_PERMISSION_DENIED,                 "Povolení bylo zamítnuto."},

	};

}
