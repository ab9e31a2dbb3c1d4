/*
 * Simplified Chinese message bundle for the AIX install steps, picked by ResourceBundle.getBundle
 * for a zh locale. It also becomes the parent of the zh_TW bundle, so a key that bundle lacks
 * falls back to these strings before reaching the base bundle.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/** 
 * Simplified Chinese Resource Strings
 */

public class AixResources_zh extends ListResourceBundle
{
     private static final String copyright = "(C) Copyright IBM Corporation 2000.";

    /**
     * Returns the static contents array directly. ListResourceBundle calls this when the first key
     * is requested and uses each row's first element as the lookup key.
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

    public static final String AIX_ODMADD_ADD_ACTION_FAILED     = "odmAddActionFailed";
    public static final String AIX_ODMADD_DELETE_ACTION_FAILED  = "odmDeleteActionFailed";
    public static final String AIX_ODMADD_UNARCHIVE_ERROR       = "odmUnarchiveError";
    public static final String AIX_FILE_EXPANSION_WILL_OCCUR    = "fileSystemExpanding";
    public static final String AIX_USER_DENIED            = "userNoPermission";
    public static final String AIX_PERMISSION_DENIED      = "permissionDenied";

    /**
     * Here the user-denied value is a single literal, while other locales join two literals with
     * +. Both are compile-time constants, so the bundle sees one string either way. The \" escapes
     * put literal quote marks around the {0} argument in the error and warning text.
     */
    static final Object contents[][] =
    {
        {AIX_INSTALLP_ERROR, 	                            "在安装 AIX installp 映像期间出现一个或多个错误：\" {0} \"。请参阅安装日志，它位于{1}，获得更多信息。"},
        {AIX_INSTALLP_WARNING, 	                            "在安装 AIX installp 映像期间出现一个或多个警告：\" {0} \"。请参阅安装日志，它位于{1}，获得更多信息。"},
	{AIX_INSTALLP_AIX_ONLY, 	                            "无法在非 AIX 平台上安装 AixInstallpImages。"},
        {AIX_INSTALLP_STATUS_UNARCHIVE,                     "{0}: 正在解压缩映像.."},
        {AIX_INSTALLP_STATUS_INSTALLING,                    "{0}: 正在安装 ..."},
        {AIX_ODMADD_ADD_ACTION_FAILED,                    "ODM 添加操作失败 -- {0}"},
        {AIX_ODMADD_DELETE_ACTION_FAILED,                "ODM 删除脚本失败 -- {0}"},
        {AIX_ODMADD_UNARCHIVE_ERROR,                         "无法解开 add 归档文件 -- {0}"},
        {AIX_FILE_EXPANSION_WILL_OCCUR,                     "安装期间将扩充一个或多个文件系统。"},
        {AIX_USER_DENIED,                                   "您必须以 \"root\" 身份在 AIX 上安装产品。请与系统管理员联系。"},
        {AIX_PERMISSION_DENIED,                             "拒绝访问"}

    };
}
