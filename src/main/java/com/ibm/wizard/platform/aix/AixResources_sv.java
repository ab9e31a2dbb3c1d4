/*
 * Swedish counterpart of the other AIX message bundles, chosen by ResourceBundle.getBundle for a
 * Swedish locale. Lookups match on the key strings, not the constant names. Every constant below
 * must therefore carry the same text as in the other locale classes; otherwise the Swedish entry
 * is never found and the parent bundle answers instead.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/** 
 * Swedish Resource Strings
 */

public class AixResources_sv extends ListResourceBundle
{
     private static final String copyright = "(C) Copyright IBM Corporation 2000.";

    public Object[][] getContents()
    {
        return contents;
    }

    // Installp Error key
    public static final String AIX_INSTALLP_ERROR         = "installpError";
    public static final String AIX_INSTALLP_WARNING       = "installpWarning";
    public static final String AIX_INSTALLP_AIX_ONLY      = "installpAixOnly";
    public static final String AIX_INSTALLP_STATUS_UNARCHIVE    = "installpUnarchiving";
    public static final String AIX_INSTALLP_STATUS_INSTALLING   = "installpInstalling";

    public static final String AIX_ODMADD_ADD_ACTION_FAILED     = "odmAddActionFailed";
    public static final String AIX_ODMADD_DELETE_ACTION_FAILED  = "odmDeleteActionFailed";
    public static final String AIX_ODMADD_UNARCHIVE_ERROR       = "odmUnarchiveError";
    public static final String AIX_FILE_EXPANSION_WILL_OCCUR    = "fileSystemExpanding";
    public static final String AIX_USER_DENIED            = "userNoPermission";
    public static final String AIX_PERMISSION_DENIED      = "permissionDenied";

    /**
     * getString returns these values unformatted, so the {0} and {1} markers stay literal until
     * the caller fills them. In the error and warning rows, {0} follows the image wording and {1}
     * marks where the installation log is said to be.
     */
    static final Object contents[][] =
    {
        {AIX_INSTALLP_ERROR, 	                            "Ett eller flera fel inträffade under installationen av AIX installp-avbildningen {0} . Installationsloggen i {1} innehåller ytterligare information."},
        {AIX_INSTALLP_WARNING, 	                            "Ett eller flera fel inträffade under installationen av AIX installp-avbildningen {0} . Installationsloggen i {1} innehåller ytterligare information."},
	{AIX_INSTALLP_AIX_ONLY, 	                            "Det går inte att installera AixInstallpImages på andra plattformar än AIX."},
        {AIX_INSTALLP_STATUS_UNARCHIVE,                     "{0}: Packar upp avbildningar..."},
        {AIX_INSTALLP_STATUS_INSTALLING,                    "{0}: Installerar ..."},
        {AIX_ODMADD_ADD_ACTION_FAILED,                    "ODM add-åtgärd misslyckades: {0}"},
        {AIX_ODMADD_DELETE_ACTION_FAILED,                "ODM delete-skript misslyckades: {0}"},
        {AIX_ODMADD_UNARCHIVE_ERROR,                         "Det gick inte att packa upp add-fil: {0}"},
        {AIX_FILE_EXPANSION_WILL_OCCUR,                     "Ett eller flera filsystem kommer att expanderas under installationen."},
        {AIX_USER_DENIED,                                   "Du måste vara root-användare för installation av produkter på AIX. " +
                                                            "Kontakta systemadministratören."},
        {AIX_PERMISSION_DENIED,                             "Nekad åtkomst"}

    };
}
