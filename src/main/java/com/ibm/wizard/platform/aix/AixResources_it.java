/*
 * Supplies the Italian texts for the AIX installer messages as a ListResourceBundle that
 * ResourceBundle.getBundle picks for an Italian locale. Each constant is a key into contents,
 * whose texts may contain {0}/{1} slots and doubled apostrophes, and getContents gives the table
 * to the base class for key lookup.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_it extends ListResourceBundle {
	private static final String copyright = "(C) Copyright Example Vendor Ltd. 2000.";


	/**
	 * These key strings match the other locale bundles. A row missing from contents is resolved
	 * through the parent bundle rather than failing here.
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
	 * Returns the shared static table unchanged. The base class builds its lookup from it the
	 * first time a key is requested.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The doubled apostrophes become single ones when a text passes through MessageFormat, so
	 * "dell''installazione" prints as "dell'installazione". The warning text is split across two
	 * literals joined with +, still forming one constant element in its row. The status rows place
	 * the first argument before the colon, so "pkg" gives "pkg: Installazione ...".
	 */
	static final Object[][] contents = {
			{ AIX_INSTALLP_ERROR,
					"Si sono verificati uno o più errori durante l''installazione di immagine AIX installp:\" {0} \". Consultare il file di log dell''installazione posto in {1} per ulteriori informazioni." },
			{ AIX_INSTALLP_WARNING,
					"Si sono verificate una o più condizioni di Attenzione durante l''installazione dell''immagine AIX installp:\" {0} \". "
							+ "Consultare il file di log dell''installazione in {1} per ulteriori informazioni." },
			{ AIX_INSTALLP_AIX_ONLY,
					"Non è possibile installare AixInstallpImages su piattaforme non AIX." },
			{ AIX_INSTALLP_STATUS_UNARCHIVE, "{0}: Estrazione immagini..." },
			{ AIX_INSTALLP_STATUS_INSTALLING, "{0}: Installazione ..." },
			{ AIX_ODMADD_ADD_ACTION_FAILED,
					"Impossibile aggiungere ODM -- {0}" },
			{ AIX_ODMADD_DELETE_ACTION_FAILED,
					"Lo script di eliminazione di ODM ha avuto esito negativo -- {0}" },
			{ AIX_ODMADD_UNARCHIVE_ERROR,
					"Non è stato possibile annullare l''archivizione del file di aggiunta -- {0}" },

			{ AIX_FILE_EXPANSION_WILL_OCCUR,
					"Uno o più file system verranno espansi durante l''installazione." },
			{ AIX_USER_DENIED,
					"Per poter installare prodotti su AIX, è necessario disporre di privilegi \"root\".  Rivolgersi al responsabile di sistema." },
			{ AIX_PERMISSION_DENIED, "Permesso negato" } };

}
