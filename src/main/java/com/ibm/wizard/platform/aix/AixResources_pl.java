/*
 * Supplies Polish texts for the AIX installer messages, selected by ResourceBundle.getBundle
 * through the _pl suffix. ListResourceBundle reads the contents array via getContents and answers
 * lookups by the key constants below.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_pl extends ListResourceBundle
{
	/**
	 * Returns the static array itself, not a copy. ListResourceBundle builds its map from it on
	 * first use and keeps that map.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * Every row needs a non-null key and text, or ListResourceBundle throws NullPointerException
	 * while building its map. The placeholders {0} and {1} must survive translation, because
	 * callers supply the image name, log location or failure detail for them.
	 */
	static final Object[][] contents = 
	{
		{AixResources_pl.AIX_INSTALLP_ERROR			, "Podczas instalowania obrazu installp systemu AIX wystąpił jeden lub więcej błędów:\" {0} \". Sprawdź protokół instalacji znajdujący się w {1}, aby uzyskać więcej informacji."},
		{AixResources_pl.AIX_INSTALLP_WARNING		, "Podczas instalowania obrazu installp systemu AIX wystąpiło jedno lub więcej ostrzeżeń:\" {0} \". Sprawdź protokół instalacji znajdujący się w {1}, aby uzyskać więcej informacji."},
		{AixResources_pl.AIX_INSTALLP_AIX_ONLY		, "Nie można zainstalować plików AixInstallpImages na platformach innych niż AIX."},
		{AixResources_pl.AIX_INSTALLP_STATUS_UNARCHIVE	, "{0}: rozpakowywanie obrazów ..."},
		{AixResources_pl.AIX_INSTALLP_STATUS_INSTALLING	, "{0}: instalowanie ..."},
		
		{AixResources_pl.AIX_ODMADD_ADD_ACTION_FAILED	, "Dodanie ODM nie powiodło się -- {0}"},
		{AixResources_pl.AIX_ODMADD_DELETE_ACTION_FAILED, "Wykonanie skryptu usuwania ODM nie powiodło się -- {0}"},
		{AixResources_pl.AIX_ODMADD_UNARCHIVE_ERROR	, "Nie można było wydobyć z archiwum pliku dodania -- {0}"},

		{AixResources_pl.AIX_FILE_EXPANSION_WILL_OCCUR	, "Podczas instalowania zostanie rozszerzony jeden lub więcej systemów plików."},

		{AixResources_pl.AIX_USER_DENIED				, "Aby instalować produkty w systemie AIX, należy zalogować się jako \"root\".  Skontaktuj się z administratorem systemu."},
		{AixResources_pl.AIX_PERMISSION_DENIED			, "Brak dostępu"}
		
	};
	private static final String copyright = "(C) Copyright IBM Corporation 2000.";

	/**
	 * The key values are shared with the other locale classes of this bundle family, so renaming
	 * one here alone would make lookups for it miss in this locale.
	 */
	public final static String AIX_INSTALLP_ERROR						= "installpError";
	public final static String AIX_INSTALLP_WARNING						= "installpWarning";
	public final static String AIX_INSTALLP_AIX_ONLY					= "installpAixOnly";
	public final static String AIX_INSTALLP_STATUS_UNARCHIVE			= "installpUnarchiving";
	public final static String AIX_INSTALLP_STATUS_INSTALLING			= "installpInstalling";

	public final static String AIX_ODMADD_ADD_ACTION_FAILED			= "odmAddActionFailed";
	public final static String AIX_ODMADD_DELETE_ACTION_FAILED  		= "odmDeleteActionFailed";
	public final static String AIX_ODMADD_UNARCHIVE_ERROR 				= "odmUnarchiveError";

	public final static String AIX_FILE_EXPANSION_WILL_OCCUR			= "fileSystemExpanding";

	public final static String AIX_USER_DENIED							= "userNoPermission";
	public final static String AIX_PERMISSION_DENIED					= "permissionDenied";
}
