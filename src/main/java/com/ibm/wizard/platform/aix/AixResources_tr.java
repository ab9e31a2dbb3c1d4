/*
 * Turkish message bundle for the AIX install steps, loaded by ResourceBundle.getBundle for a
 * Turkish locale. getContents exposes the contents array of key/message pairs, keyed by the same
 * constant values that each locale class defines.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/**
 * Turkish Resource Strings
 */

public class AixResources_tr extends ListResourceBundle
{
     private static final String copyright = "(C) Copyright IBM Corporation 2000.";

    /**
     * Hands back the shared static array. ListResourceBundle reads it once, on the first lookup,
     * into its own map, so a bundle instance does not see later edits to the array.
     */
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

    /**
     * Each ODM key below has one {0} slot in its pattern, while the installp error and warning
     * patterns use both {0} and {1}.
     */
    public static final String AIX_ODMADD_ADD_ACTION_FAILED     = "odmAddActionFailed";
    public static final String AIX_ODMADD_DELETE_ACTION_FAILED  = "odmDeleteActionFailed";
    public static final String AIX_ODMADD_UNARCHIVE_ERROR       = "odmUnarchiveError";
    public static final String AIX_FILE_EXPANSION_WILL_OCCUR    = "fileSystemExpanding";
    public static final String AIX_USER_DENIED            = "userNoPermission";
    public static final String AIX_PERMISSION_DENIED      = "permissionDenied";

    static final Object contents[][] =
    {
        {AIX_INSTALLP_ERROR, 	                            "AIX installp görüntüsü kurulu\u015fu s\u0131ras\u0131nda bir ya da daha çok hata olu\u015ftu:\" {0} \". Ek bilgi için kurulu\u015f günlü\u011f\u00fcne bak\u0131n. Yeri: {1}."},
        {AIX_INSTALLP_WARNING, 	                            "AIX installp görüntüsü kurulu\u015fu s\u0131ras\u0131nda bir ya da daha çok hata olu\u015ftu:\" {0} \". Ek bilgi için kurulu\u015f günlü\u011f\u00fcne bak\u0131n. Yeri: {1}."},
	{AIX_INSTALLP_AIX_ONLY, 	                            "AIX dışı altyapılarda AixInstallpImages kurulamaz."},
        {AIX_INSTALLP_STATUS_UNARCHIVE,                     "{0}: Görüntüler arşivden alınıyor.."},
        {AIX_INSTALLP_STATUS_INSTALLING,                    "{0}: Kuruluyor ..."},
        {AIX_ODMADD_ADD_ACTION_FAILED,                    "ODM ekleme işlemi başarısız oldu -- {0}"},
        {AIX_ODMADD_DELETE_ACTION_FAILED,                "ODM komut kütüğü silme işlemi başarısız oldu -- {0}"},
        {AIX_ODMADD_UNARCHIVE_ERROR,                         "Ekleme kütüğü arşivden çıkarılamadı -- {0}"},
        {AIX_FILE_EXPANSION_WILL_OCCUR,                     "Kurulu\u015f s\u0131ras\u0131nda bir ya da daha çok kütük sistemi genişletilecek."},
        {AIX_USER_DENIED,                                   "AIX üzerinde ürün kurabilmek için \"root\" yetkiniz olmalıdır.  " +
                                                            "Sistem denetimcisine başvurun."},
        {AIX_PERMISSION_DENIED,                             "İzin verilmedi"}

    };
}
