/*
 * German counterpart of the AIX installer message bundle, chosen by ResourceBundle.getBundle
 * through its _de suffix when the requested locale's language is German. It maps the same eleven
 * keys as the base class to German text, leaves the numbered placeholders for the caller to fill,
 * and falls back to the base class for any key not listed here. The non-ASCII letters in the
 * literals require the source to be compiled with the encoding it was saved in.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/** The Aix specific resources 
    */
public class AixResources_de extends ListResourceBundle
{
	// Copyright
	private static final String copyright = 
		"(C) Copyright Example Co. 2000.";

	/**
	 * Key strings must equal those of the base class character for character, because lookup
	 * matches the string, not the constant name.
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
	 * Exposes the static table to ListResourceBundle, which reads it lazily on the first lookup.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Both status texts use one placeholder, so the caller supplies a single argument, the image
	 * or product label, that appears before the colon; the two failure texts with a trailing {0}
	 * likewise take one argument appended after the dashes.
	 */
	static final Object[][] contents = {
		{AIX_INSTALLP_ERROR,                    "Mindestens ein Fehler ist bei der Installation des AIX-installp-Image aufgetreten:\" {0} \". Im Installationsprotokoll unter {1} finden Sie weitere Informationen hierzu."},
		{AIX_INSTALLP_WARNING,                  "Mindestens eine Warnung wurde bei der Installation des AIX-installp-Image ausgegeben:\" {0} \". Im Installationsprotokoll unter {1} finden Sie weitere Informationen hierzu."},
		{AIX_INSTALLP_AIX_ONLY,                 "AIX-installp-Images können auf AIX-Plattformen nicht installiert werden."},
		{AIX_INSTALLP_STATUS_UNARCHIVE,         "{0}: Images werden dem Archiv entnommen..."},
		{AIX_INSTALLP_STATUS_INSTALLING,        "{0}: Installation läuft..."},
		{AIX_ODMADD_ADD_ACTION_FAILED,          "Fehler bei ODM-Aktion 'Hinzufügen' -- {0}"},
		{AIX_ODMADD_DELETE_ACTION_FAILED,       "Fehler beim ODM-Aktion 'Script löschen' -- {0}"},
		{AIX_ODMADD_UNARCHIVE_ERROR,            "Die hinzugefügte Datei kann nicht entpackt werden -- {0}"},
		{AIX_FILE_EXPANSION_WILL_OCCUR,         "Die Komprimierung von mindestens einem Dateisystem wird während der Installation aufgehoben."},
		{AIX_USER_DENIED,                       "Für die Installation von Produkten unter AIX müssen Sie als \"root\" angemeldet sein. Wenden Sie sich an den Systemadministrator."},
		{AIX_PERMISSION_DENIED,                 "Berechtigung verweigert"},

	};

}
