/*
 * Holds the message keys and bundle base names used by the install consumables, and resolves keys
 * to localized text. The bundle's own contents are a placeholder; lookups go through getSTRString
 * or getBundleString, which load a named bundle on demand. Any lookup failure returns the key
 * itself, so callers always get displayable text.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ConsumeTLMNLSResources extends ListResourceBundle {

	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Base names passed to ResourceBundle.getBundle; STR is the one getSTRString reads, and the
	 * consumables above also load "InstallMessage" directly as their iBundle.
	 */
	public static final String MSG = "InstallMessageEWI";
	public static final String STR = "InstallMessage";

	/**
	 * Step keys name the description text of each consumable; for example ConsumeStartTagResolver,
	 * ConsumeSetProperty and ConsumeUpdateProdXml pass step_tagResolverAdmin, step_setProperty and
	 * step_UpdateProdXml to getString.
	 */
	public static final String Step_Tag_Resolve_Admin = "step_tagResolverAdmin";
	public static final String Step_Tag_Resolve_Runtime = "step_tagResolverRuntime";
	public static final String Step_Tag_Retrieve = "step_tagRetrieving";
	public static final String Perform_Native2Ascii = "step_native2ascii";
	public static final String Step_KeystoreGen = "step_tagKeystoreGen";
	public static final String Step_initEncryption = "step_initEncrypt";
	public static final String Step_convertPwds = "step_convertPwds";
	public static final String Step_migrateConf = "step_migrateConf";
	public static final String Step_copyFile = "step_copyFile";
	public static final String Step_restoreConf = "step_restoreConf";
	public static final String Step_UpdateProdXml = "step_UpdateProdXml";

	public static final String Step_Set_Property = "step_setProperty";
	public static final String Step_Create_File = "step_createFile";
	public static final String Step_Copy_Properties = "step_copyProperties";
	public static final String Step_Conf_File_Update = "step_confFileUpdate";


	/**
	 * These values double as keys in a consumable's options and as labels looked up in
	 * getPreviewDetails, for example "file.name", "key" and "value".
	 */
	public static final String fileName = "file.name";
	public static final String outputFile = "output.file";
	public static final String neededTag = "neededTag";
	public static final String searchKeyword = "searchKeyword";
	public static final String component = "component";

	public static final String confPath = "confPath";
	public static final String adminConfPath = "adminConfPath";
	public static final String runtimeConfPath = "runtimeConfPath";
	public static final String adminMasterTagPath = "adminMasterTagPath";
	public static final String runtimeMasterTagPath = "runtimeMasterTagPath";
	public static final String defaultValue = "defaultValue";
	public static final String sourceFile ="sourceFile";
	public static final String targetFile ="targetFile";
	public static final String fromFilesList ="fromFilesList";
	public static final String toFilesList ="toFilesList";

	public static final String key = "key";
	public static final String value = "value";

	public static final String xmlFileLocation = "xmlFileLocation";
	public static final String confFileName = "confFileName";
	public static final String installationDirectory = "installationDirectory";
	public static final String newProductVersion = "newProductVersion";
	public static final String onFailSummaryMessage = "onFailSummaryMessage";
	public static final String integrationEnabled = "integrationEnabled";

    public static final String Error_Unexpected_Exception = "unexpectedException";
    public static final String Error_File_Not_Found = "fileNotFound";
    public static final String Error_Unloading_Files = "errorUnloadingFiles";
    public static final String Error_Unexpected_Output = "errorUnexpectedOutput";

	public static final String Dummy = "Dummy";

	/**
	 * The single Dummy-to-Dummy entry means a lookup of any other key in this bundle itself throws
	 * MissingResourceException; real text comes from the named bundles.
	 */
	private static final Object[][] contents = {		
		{Dummy, Dummy},
    };

	/**
	 *  @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * For example, getSTRString("step_copyFile") returns the InstallMessage text, or
	 * "step_copyFile" itself if the bundle or key is missing.
	 */
	static public String getSTRString(String stringID) {
		String result = "";
		try {
			result = getBundleString(STR, stringID);
		}
		catch(Exception ex) {
			result = stringID;
		}
		return result;
	}

	static public String getBundleString(String bundleName, String stringID) {
		String result = "";
		try {
			ResourceBundle r = ResourceBundle.getBundle(bundleName);
			result = r.getString(stringID);
		}
		catch(Exception ex) {
			// A missing bundle, a missing key or a non-string value all end here, so the caller
			// gets the ID instead of null or an exception.
			result = stringID;
		}
		return result;
	}
}
