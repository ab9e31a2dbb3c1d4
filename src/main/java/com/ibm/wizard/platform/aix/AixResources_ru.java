/*
 * Russian message bundle for the AIX install steps, which ResourceBundle.getBundle returns for a
 * Russian locale. The key constants name the entries, contents holds the key/message pairs, and
 * getContents hands that array to ListResourceBundle, which reads it on first lookup and builds
 * its own map. A key absent here is looked up in the parent bundle, and getString throws
 * MissingResourceException if no bundle in the chain has it.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/** 
 * Russian Resource Strings
 */

public class AixResources_ru extends ListResourceBundle
{
     private static final String copyright = "(C) Copyright IBM Corporation 2000.";

    /**
     * Returns the static array itself, not a copy. ListResourceBundle reads it when it first needs
     * a key, so every pair must be in place before any lookup.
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
     * Each row must be a String key followed by its value. A null key or value makes
     * ListResourceBundle throw NullPointerException, and if a key is repeated, only the later row
     * is kept.
     */
    static final Object contents[][] =
    {
        {AIX_INSTALLP_ERROR, 	                            "Произошла одна или несколько ошибок при установке образа installp AIX:\" {0} \". Дополнительную информацию  смотрите в журнале установки (он находится в {1})."},
        {AIX_INSTALLP_WARNING, 	                            "Сгенерировано одно или несколько предупреждений при установке образа installp AIX:\" {0} \". Дополнительную информацию  смотрите в журнале установки (он находится в {1})."},
	{AIX_INSTALLP_AIX_ONLY, 	                            "AixInstallpImages нельзя установить ни на каких платформах помимо AIX."},
        {AIX_INSTALLP_STATUS_UNARCHIVE,                     "{0}: Распаковываются изображения.."},
        {AIX_INSTALLP_STATUS_INSTALLING,                    "{0}: Производится установка ..."},
        {AIX_ODMADD_ADD_ACTION_FAILED,                    "Ошибка действия добавления ODM -- {0}"},
        {AIX_ODMADD_DELETE_ACTION_FAILED,                "Ошибка сценария удаления ODM -- {0}"},
        {AIX_ODMADD_UNARCHIVE_ERROR,                         "Не удалось разархивировать файл добавления -- {0}"},
        {AIX_FILE_EXPANSION_WILL_OCCUR,                     "При установке будут раскрыты одна или несколько файловых систем."},
        {AIX_USER_DENIED,                                   "Для установки продуктов в AIX нужно иметь права \"root\". " +
                                                            " Обратитесь к администратору системы."},
        {AIX_PERMISSION_DENIED,                             "Отказано в доступе"}

    };
}
