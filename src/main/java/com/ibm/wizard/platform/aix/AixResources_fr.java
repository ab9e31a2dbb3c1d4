/*
 * Supplies the French texts for the AIX installer messages as a ListResourceBundle picked by
 * ResourceBundle.getBundle for a French locale. The constant keys select rows in contents.
 * getContents exposes those rows to the base class, which indexes them by key. The texts use
 * MessageFormat-style {0}/{1} slots and doubled apostrophes.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_fr extends ListResourceBundle {
	private static final String copyright = "(C) Copyright Example Vendor Ltd. 2000.";


	/**
	 * The keys must stay identical to those in the other locale bundles. If one differs, lookups
	 * with the constant fall through to the parent bundle.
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
	 * Returns the static table directly. The base class reads it when it first builds its lookup
	 * map, and a null key or value in a row stops that load.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Apostrophes are written as '' because MessageFormat treats a single quote as the start of
	 * quoted text. Formatting "Echec de l''ajout d''ODM -- {0}" with "x" gives "Echec de l'ajout
	 * d'ODM -- x". Shown unformatted, the doubled quotes stay as they are. The warning text is two
	 * literals joined with +, which the compiler folds into one string constant.
	 */
	static final Object[][] contents = {
			{ AIX_INSTALLP_ERROR,
					"Une ou plusieurs erreurs se sont produites pendant l''installation de l''image installp AIX :\" {0} \". Reportez-vous au journal d''installation dans {1}, pour plus d''informations." },
			{ AIX_INSTALLP_WARNING,
					"Un ou plusieurs avertissements ont été générés pendant l''installation  de l''image installp AIX :\" {0} \". Reportez-vous au journal d''installation "
							+ " dans {1}, pour plus d''informations." },
			{ AIX_INSTALLP_AIX_ONLY,
					"Impossible d''installer les images Installp AIX sur des plateformes non AIX." },
			{ AIX_INSTALLP_STATUS_UNARCHIVE,
					"{0}: Désarchivage des images en cours.." },
			{ AIX_INSTALLP_STATUS_INSTALLING, "{0}: Installation en cours ..." },
			{ AIX_ODMADD_ADD_ACTION_FAILED,
					"Echec de l''ajout d''ODM -- {0}" },
			{ AIX_ODMADD_DELETE_ACTION_FAILED,
					"Echec du script de suppression d''ODM -- {0}" },
			{ AIX_ODMADD_UNARCHIVE_ERROR,
					"Impossible de désarchiver le fichier d''ajout -- {0}" },
			{ AIX_FILE_EXPANSION_WILL_OCCUR,
					"Un ou plusieurs systèmes de fichiers seront développés pendant l''installation." },
			{ AIX_USER_DENIED,
					"Vous devez avoir les droits \"root\" pour pouvoir installer des produits sous AIX. Contactez votre administrateur système." },
			{ AIX_PERMISSION_DENIED, "Droit d''accès refusé" } };

}
