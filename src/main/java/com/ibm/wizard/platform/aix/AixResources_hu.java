/*
 * Supplies the Hungarian texts for the AIX installer messages as a ListResourceBundle that
 * ResourceBundle.getBundle returns for a Hungarian locale. Public constants name the keys,
 * contents pairs them with texts, and getContents passes the pairs to the base class for lookup by
 * key.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_hu extends ListResourceBundle {
	private static final String copyright = "(C) Szerzői jog Example Vendor Ltd. 2000.";


	/**
	 * The key values are shared with the other locale bundles. Only the texts in contents differ
	 * per language, so callers can use these constants whichever bundle is loaded.
	 */
	public static final String AIX_INSTALLP_ERROR = "installpError";
	public static final String AIX_INSTALLP_WARNING = "installpWarning";
	public static final String AIX_INSTALLP_AIX_ONLY = "installpAixOnly";
	public static final String AIX_INSTALLP_STATUS_UNARCHIVE = "installpUnarchiving";
	public static final String AIX_INSTALLP_STATUS_INSTALLING = "installpInstalling";

	public static final String AIX_ODMADD_ADD_ACTION_FAILED = "odmAddActionFailed";
	public static final String AIX_ODMADD_DELETE_ACTION_FAILED = "odmDeleteActionFailed";
	public static final String AIX_ODMADD_UNARCHIVE_ERROR = "odmUnarchiveError";

	public static final String AIX_FILE_EXPANSION_WILL_OCCUR = "fileSystemExpanding";

	public static final String AIX_USER_DENIED = "userNoPermission";
	public static final String AIX_PERMISSION_DENIED = "permissionDenied";

	/**
	 * Hands the base class the single static table, which it copies into its own key map once
	 * before any lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The installp error and warning rows carry two slots: {0} appears in quotes after "képfájl:"
	 * and {1} after "helyen:". For example, arguments "a" and "b" give "... képfájl:" a ". ...
	 * helyen: b .". These texts contain no apostrophes, so their wording is unchanged by
	 * MessageFormat apart from slot filling.
	 */
	static final Object[][] contents = {
			{ AIX_INSTALLP_ERROR,
					"Egy vagy több hiba történt a következő program telepítése során: AIX installp képfájl:\" {0} \". További információ a telepítési naplófájlban található a következő helyen: {1} ." },
			{ AIX_INSTALLP_WARNING,
					"Egy vagy több figyelmeztetés történt a következő program telepítése során: AIX installp képfájl:\" {0} \". További információ a telepítési naplófájlban található a következő helyen: {1} ." },
			{ AIX_INSTALLP_AIX_ONLY,
					"Az AixInstallpImages telepítése nem lehetséges, a telepítés csak AIX platformon végezhető el." },
			{ AIX_INSTALLP_STATUS_UNARCHIVE,
					"{0}: képfájlok kibontása.." },
			{ AIX_INSTALLP_STATUS_INSTALLING, "{0}: telepítés..." },
			{ AIX_ODMADD_ADD_ACTION_FAILED,
					"ODM hozzáadási művelet sikertelen -- {0}" },
			{ AIX_ODMADD_DELETE_ACTION_FAILED,
					"ODM parancsfájl-törlés sikertelen -- {0}" },
			{ AIX_ODMADD_UNARCHIVE_ERROR,
					"Nem sikerült a fájl előhívása az archívből -- {0}" },

			{ AIX_FILE_EXPANSION_WILL_OCCUR,
					"Egy vagy több fájlrendszer bővítésre kerül a telepítés során." },
			{ AIX_USER_DENIED,
					"Az AIX termékek telepítéséhez \"root\" (rendszergazda) jogosultsággal kell rendelkeznie.  Forduljon a rendszergazdához!" },
			{ AIX_PERMISSION_DENIED, "Hozzáférés letiltva" } };

}
