/*
 * Supplies the Spanish texts for the AIX installer messages as a ListResourceBundle, so
 * ResourceBundle.getBundle can return it for a Spanish locale and find each text by a string key.
 * The public constants hold those keys, and contents pairs each key with its text. getContents
 * hands that table to the base class, which builds its lookup map from it on first use. Texts
 * containing {0} or {1} are patterns whose slots the caller fills with arguments.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_es extends ListResourceBundle {
	private static final String copyright = "(C) Copyright Example Vendor Ltd. 2000.";


	/**
	 * The key strings must match the keys in the other locale bundles, because a key missing here
	 * is looked up in the parent bundle for a less specific locale instead.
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
	 * Returns the shared static table itself, not a copy. The base class reads it once to build
	 * its map, and a null key or value in any row makes that load fail.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is a {key, text} pair. In the installp error row, {0} takes the first argument
	 * inside the quotes and {1} takes the second. For example, arguments "img" and "/tmp" give
	 * "...installp:" img ". Consulte ... situadas en /tmp ...".
	 */
	static final Object[][] contents = {
			{ AIX_INSTALLP_ERROR,
					"Se ha producido uno o más errores durante la instalación de la imagen de AIX installp:\" {0} \". Consulte la anotación cronológica de instalación situadas en {1} para obtener más información." },
			{ AIX_INSTALLP_WARNING,
					"Se ha producido uno o más avisos durante la instalación de la imagen de AIX installp:\" {0} \". Consulte la anotación cronológica de instalación situadas en {1} para obtener más información." },
			{ AIX_INSTALLP_AIX_ONLY,
					"No se puede instalar AixInstallpImages en plataformas no AIX." },
			{ AIX_INSTALLP_STATUS_UNARCHIVE,
					"{0}: Desarchivando imágenes.." },
			{ AIX_INSTALLP_STATUS_INSTALLING, "{0}: Instalando ..." },
			{ AIX_ODMADD_ADD_ACTION_FAILED,
					"La acción añadir de ODM ha fallado -- {0}" },
			{ AIX_ODMADD_DELETE_ACTION_FAILED,
					"El script de añadir de ODM ha fallado -- {0}" },
			{ AIX_ODMADD_UNARCHIVE_ERROR,
					"No se ha podido desarchivar el archivo de adiciones -- {0}" },

			{ AIX_FILE_EXPANSION_WILL_OCCUR,
					"Uno o más sistemas de archivos se expandirán durante la instalación." },
			{ AIX_USER_DENIED,
					"Debe ser usuario \"root\" para poder instalar productos en AIX. Póngase en contacto con el administrador del sistema." },
			{ AIX_PERMISSION_DENIED, "Permiso denegado" } };

}
