/*
 * Message bundle for the zh_TW locale holding the AIX install messages. ResourceBundle.getBundle
 * tries this class before AixResources_zh and the base bundle, and uses those as its parent chain
 * for any key not listed here.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/**
 * Chinese Resource Strings
 */

public class AixResources_zh_TW extends ListResourceBundle
{
     private static final String copyright = "(C) Copyright IBM Corporation 2000.";

    /**
     * Returns the same static array on every call; ListResourceBundle turns it into a lookup map
     * the first time a key is asked for.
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
     * Lookups match the key values, not the constant names, so these strings must equal those in
     * the other AixResources classes for every locale to answer the same request.
     */
    public static final String AIX_ODMADD_ADD_ACTION_FAILED     = "odmAddActionFailed";
    public static final String AIX_ODMADD_DELETE_ACTION_FAILED  = "odmDeleteActionFailed";
    public static final String AIX_ODMADD_UNARCHIVE_ERROR       = "odmUnarchiveError";
    public static final String AIX_FILE_EXPANSION_WILL_OCCUR    = "fileSystemExpanding";
    public static final String AIX_USER_DENIED            = "userNoPermission";
    public static final String AIX_PERMISSION_DENIED      = "permissionDenied";

    /**
     * Each row pairs a key with a message pattern. getString returns the {0} and {1} markers
     * unformatted, leaving the caller to substitute the image name and log location.
     */
    static final Object contents[][] =
    {
        {AIX_INSTALLP_ERROR, 	                            "安裝下列 AIX installp 映像檔期間發生一或多個錯誤：\" {0} \"。相關資訊請參閱位於 {1} 的安裝日誌。"},
        {AIX_INSTALLP_WARNING, 	                            "安裝下列 AIX installp 映像檔期間發生一或多個警告：\" {0} \"。相關資訊請參閱位於 {1} 的安裝日誌。"},
	{AIX_INSTALLP_AIX_ONLY, 	                            "無法將 AixInstallpImages 安裝在非 AIX 平台上。"},
        {AIX_INSTALLP_STATUS_UNARCHIVE,                     "{0}：解除映像檔.."},
        {AIX_INSTALLP_STATUS_INSTALLING,                    "{0}：安裝..."},
        {AIX_ODMADD_ADD_ACTION_FAILED,                    "ODM 新增動作失敗 -- {0}"},
        {AIX_ODMADD_DELETE_ACTION_FAILED,                "ODM 刪除 script 失敗 -- {0}"},
        {AIX_ODMADD_UNARCHIVE_ERROR,                         "無法解除保存新增檔案 -- {0}"},
        {AIX_FILE_EXPANSION_WILL_OCCUR,                     "安裝期間將擴充一或多個檔案系統。"},
        {AIX_USER_DENIED,                                   "您必須是 \"root\"，才能將產品安裝到 AIX。請聯繫您的系統管理者。"},
        {AIX_PERMISSION_DENIED,                             "許可權遭拒絕。"}

    };
}
