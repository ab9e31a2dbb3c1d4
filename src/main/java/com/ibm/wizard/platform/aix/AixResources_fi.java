/*
 * Supplies the Finnish texts for the AIX installer messages as a ListResourceBundle that
 * ResourceBundle.getBundle can choose for a Finnish locale. Each public constant is a lookup key,
 * and contents maps it to a text, some of which carry {0} or {1} slots for caller arguments.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_fi extends ListResourceBundle {
	private static final String copyright = "(C) Copyright Example Vendor Ltd. 2000.";


	/**
	 * These key values are the same strings the other locale bundles use. A caller asking with one
	 * of these constants therefore gets the Finnish text here, or the parent bundle's text if a
	 * row is absent.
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
	 * Gives the base class the same static table on every call. The base class turns it into its
	 * key lookup once, so later getString calls do not come back here.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The rows follow the same key order as the other bundles, though lookup is by key, not
	 * position. A status row such as installpInstalling puts the first argument before the colon,
	 * so "pkg" yields "pkg: Asennus on meneillään...". The AIX_USER_DENIED text has no slots and
	 * reads the same whether formatted or not.
	 */
	static final Object[][] contents = {
			{ AIX_INSTALLP_ERROR,
					"AIX installp -näköistiedoston asennuksessa on ilmennyt vähintään yksi virhe:\" {0} \". Lisätietoja on asennuslokissa hakemistossa {1}." },
			{ AIX_INSTALLP_WARNING,
					"AIX installp -näköistiedoston asennuksessa on ilmennyt vähintään yksi varoitus:\" {0} \". Lisätietoja on asennuslokissa hakemistossa {1}." },
			{ AIX_INSTALLP_AIX_ONLY,
					"AixInstallpImage-näköistiedostoja ei voi asentaa muuhun kuin AIX-käyttöympäristöön." },
			{ AIX_INSTALLP_STATUS_UNARCHIVE,
					"{0}: Näköistiedostojen purku on meneillään..." },
			{ AIX_INSTALLP_STATUS_INSTALLING, "{0}: Asennus on meneillään..." },

			{ AIX_ODMADD_ADD_ACTION_FAILED,
					"Object Data Manager -ohjelman lisäystoiminto on epäonnistunut - {0}" },
			{ AIX_ODMADD_DELETE_ACTION_FAILED,
					"Object Data Manager -ohjelman komentotiedoston poisto on epäonnistunut - {0}" },
			{ AIX_ODMADD_UNARCHIVE_ERROR,
					"Lisätiedoston purku ei onnistu - {0}" },

			{ AIX_FILE_EXPANSION_WILL_OCCUR,
					"Asennuksen aikana laajennetaan vähintään yhtä tiedostojärjestelmää." },
			{ AIX_USER_DENIED,
					"Tarvitset pääkäyttäjän oikeudet (\"root\") asentaaksesi ohjelmia AIX-järjestelmään. Ota yhteys järjestelmän pääkäyttäjään." },
			{ AIX_PERMISSION_DENIED, "Käyttö on estetty." } };

}
