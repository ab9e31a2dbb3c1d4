/*
 * Greek counterpart of the AIX installer message bundle, chosen by ResourceBundle.getBundle
 * through its _el suffix when the requested locale's language is Greek. It maps the same eleven
 * keys as the base class to Greek text, keeps the numbered placeholders for the caller, and relies
 * on the base class for any key it lacks. The Greek literals are stored as non-ASCII characters in
 * the source, so compiling with a different encoding than the file was saved in would garble every
 * message.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/** The Aix specific resources 
    */
public class AixResources_el extends ListResourceBundle
{
	// Copyright
	private static final String copyright = 
		"(C) Copyright Example Co. 2000.";

	/**
	 * These values must match the base class keys exactly; the Greek text lives only in the table,
	 * never in these constants.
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
	 * Gives the bundle its static key and text pairs; they are read once, on the first lookup.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * The installp error and warning rows keep {0} for the image name and {1} for the log
	 * location, so callers pass the same two arguments they use for every other language.
	 */
	static final Object[][] contents = {
		{AIX_INSTALLP_ERROR,                    "Προέκυψαν ένα ή περισσότερα σφάλματα κατά την εγκατάσταση του AIX installp image:\" {0} \". Ανατρέξτε στο ημερολόγιο εγκατάστασης που βρίσκεται στον κατάλογο {1} για περισσότερες πληροφορίες."},
		{AIX_INSTALLP_WARNING,                  "Προέκυψαν μία ή περισσότερες προειδοποιήσεις κατά την εγκατάσταση του AIX installp image:\" {0} \". Ανατρέξτε στο ημερολόγιο εγκατάστασης που βρίσκεται στον κατάλογο {1} για περισσότερες πληροφορίες."},
		{AIX_INSTALLP_AIX_ONLY,                 "Δεν είναι δυνατή η εγκατάσταση AixInstallpImages σε πλατφόρμες μη-AIX."},
		{AIX_INSTALLP_STATUS_UNARCHIVE,         "{0}: Αποσυμπίεση εικόνων..."},
		{AIX_INSTALLP_STATUS_INSTALLING,        "{0}: Εγκατάσταση ..."},
		{AIX_ODMADD_ADD_ACTION_FAILED,          "Η ενέργεια προσθήκης ODM απέτυχε -- {0}"},
		{AIX_ODMADD_DELETE_ACTION_FAILED,       "Η διαγραφή σεναρίου ODM απέτυχε -- {0}"},
		{AIX_ODMADD_UNARCHIVE_ERROR,            "Δεν ήταν δυνατή η αποσυμπίεση του αρχείου προσθήκης -- {0}"},
		{AIX_FILE_EXPANSION_WILL_OCCUR,         "Ένα ή περισσότερα συστήματα αρχείων θα επεκταθούν κατά τη διάρκεια της εγκατάστασης."},
		{AIX_USER_DENIED,                       "Πρέπει να είστε \"root\" για να εγκαταστήσετε προϊόντα στο AIX.  Επικοινωνήστε με το διαχειριστή του συστήματός σας."},
		{AIX_PERMISSION_DENIED,                 "Δεν επιτράπηκε"},

	};

}
