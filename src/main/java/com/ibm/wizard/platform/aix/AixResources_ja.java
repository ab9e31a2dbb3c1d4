/*
 * Supplies the Japanese texts for the AIX installer messages as a ListResourceBundle that
 * ResourceBundle.getBundle selects for a Japanese locale. The public constants are the keys,
 * contents maps them to texts with optional {0}/{1} slots, and getContents passes the table to the
 * base class.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_ja extends ListResourceBundle {
	private static final String copyright = "(C) Copyright Example Vendor Ltd. 2000.";


	/**
	 * The key strings must match those of the other locale bundles so the same constant finds the
	 * Japanese text here.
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
	 * Returns the static table itself, which the base class reads once to fill its key map.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The texts hold non-ASCII characters directly, so the source must be compiled with an
	 * encoding matching the file, or they load garbled. In the file system row, "1" is plain text,
	 * not a slot, since it has no braces. The error row puts {0} in quotes and {1} before the log
	 * path phrase.
	 */
	static final Object[][] contents = {
			{ AIX_INSTALLP_ERROR,
					"次の AIX installp イメージのインストール中にエラーが起きました:\" {0} \"。詳しくは、{1} にあるインストール・ログを参照してください。" },
			{ AIX_INSTALLP_WARNING,
					"次の AIX installp イメージのインストール中に 警告が出されました:\" {0} \"。詳しくは、{1} にあるインストール・ログを参照してください。" },
			{ AIX_INSTALLP_AIX_ONLY,
					"AixInstallpImages は AIX 以外のプラットフォームにはインストールできません。" },
			{ AIX_INSTALLP_STATUS_UNARCHIVE,
					"{0}: イメージのアンアーカイブ中.." },
			{ AIX_INSTALLP_STATUS_INSTALLING, "{0}: インストール中 ..." },
			{ AIX_ODMADD_ADD_ACTION_FAILED,
					"ODM 追加アクションが失敗しました -- {0}" },
			{ AIX_ODMADD_DELETE_ACTION_FAILED,
					"ODM 削除アクションが失敗しました -- {0}" },
			{ AIX_ODMADD_UNARCHIVE_ERROR,
					"追加ファイルをアンアーカイブできませんでした -- {0}" },
			{ AIX_FILE_EXPANSION_WILL_OCCUR,
					"インストール中に 1 つ以上のファイル・システムが拡張されます。" },
			{ AIX_USER_DENIED,
					"AIX に製品をインストールするには、あなたが \"root\" でなければなりません。システム管理者に連絡してください。" },
			{ AIX_PERMISSION_DENIED, "許可が否認されました" } };

}
