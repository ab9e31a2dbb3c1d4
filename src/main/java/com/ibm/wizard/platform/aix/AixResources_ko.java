/*
 * Supplies Korean texts for the AIX installer messages through the standard ResourceBundle lookup.
 * ResourceBundle.getBundle, given the AixResources base name and a Korean locale, finds this class
 * by its _ko suffix. The ListResourceBundle parent class then calls getContents to build its
 * key-to-text map. Callers look texts up by the key constants declared at the end of the class,
 * whose values match the keys in every sibling locale class shown here.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_ko extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself rather than a copy. ListResourceBundle reads it when
	 * first asked for a key and caches the resulting map, so changing rows after that has no
	 * effect on lookups.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	static final Object[][] contents = 
	{
		{AixResources_ko.AIX_INSTALLP_ERROR			, "\" {0} \" AIX installp \uC774\uBBF8\uC9C0 \uC124\uCE58 \uC911 \uD558\uB098 \uC774\uC0C1\uC758 \uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. \uC790\uC138\uD55C \uB0B4\uC6A9\uC5D0 \uB300\uD574\uC11C\uB294{1}\uC5D0 \uC704\uCE58\uD55C \uC124\uCE58 \uB85C\uADF8\uB97C \uCC38\uC870\uD558\uC2ED\uC2DC\uC624."},
		{AixResources_ko.AIX_INSTALLP_WARNING		, "\" {0} \" AIX installp \uC774\uBBF8\uC9C0 \uC124\uCE58 \uC911 \uD558\uB098 \uC774\uC0C1\uC758 \uACBD\uACE0\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4. \uC790\uC138\uD55C \uB0B4\uC6A9\uC5D0 \uB300\uD574\uC11C\uB294{1} \uC5D0 \uC704\uCE58\uD55C \uC124\uCE58 \uB85C\uADF8\uB97C \uCC38\uC870\uD558\uC2ED\uC2DC\uC624."},
		{AixResources_ko.AIX_INSTALLP_AIX_ONLY		, "\uBE44 AIX \uD50C\uB7AB\uD3FC\uC5D0 AixInstallpImages\uB97C \uC124\uCE58\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
		{AixResources_ko.AIX_INSTALLP_STATUS_UNARCHIVE	, "{0}: \uC774\uBBF8\uC9C0 \uC544\uCE74\uC774\uBE0C \uD574\uC81C \uC911.."},
		{AixResources_ko.AIX_INSTALLP_STATUS_INSTALLING	, "{0}: \uC124\uCE58 \uC911 ..."},
				
		{AixResources_ko.AIX_ODMADD_ADD_ACTION_FAILED	, "ODM \uCD94\uAC00 \uC870\uCE58\uAC00 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. -- {0}"},
		{AixResources_ko.AIX_ODMADD_DELETE_ACTION_FAILED, "ODM \uC0AD\uC81C \uC2A4\uD06C\uB9BD\uD2B8\uAC00 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4. -- {0}"},
		{AixResources_ko.AIX_ODMADD_UNARCHIVE_ERROR	, "\uCD94\uAC00 \uD30C\uC77C\uC744 \uC544\uCE74\uC774\uBE0C \uD574\uC81C\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. -- {0}"},

		{AixResources_ko.AIX_FILE_EXPANSION_WILL_OCCUR	, "\uC124\uCE58 \uC911 \uD558\uB098 \uC774\uC0C1\uC758 \uD30C\uC77C \uC2DC\uC2A4\uD15C\uC774 \uD655\uC7A5\uB429\uB2C8\uB2E4."},

		{AixResources_ko.AIX_USER_DENIED				, "AIX\uC5D0 \uC81C\uD488\uC744 \uC124\uCE58\uD558\uB824\uBA74 \"\uB8E8\uD2B8\"\uC774\uC5B4\uC57C \uD569\uB2C8\uB2E4. \uC2DC\uC2A4\uD15C \uAD00\uB9AC\uC790\uC5D0\uAC8C \uBB38\uC758\uD558\uC2ED\uC2DC\uC624."},
		{AixResources_ko.AIX_PERMISSION_DENIED			, "\uD5C8\uC6A9\uC774 \uAC70\uBD80\uB418\uC5C8\uC2B5\uB2C8\uB2E4."}
		
	};
	
	private static final String copyright = "(C) Copyright IBM Corporation 2000.";

	/**
	 * The keys are referenced above their declarations through the class name. As compile-time
	 * constants they already hold their values when the array is built, so no row gets a null key.
	 */
	public final static String AIX_INSTALLP_ERROR						= "installpError";
	public final static String AIX_INSTALLP_WARNING						= "installpWarning";
	public final static String AIX_INSTALLP_AIX_ONLY					= "installpAixOnly";
	public final static String AIX_INSTALLP_STATUS_UNARCHIVE			= "installpUnarchiving";
	public final static String AIX_INSTALLP_STATUS_INSTALLING			= "installpInstalling";

	public final static String AIX_ODMADD_ADD_ACTION_FAILED			= "odmAddActionFailed";
	public final static String AIX_ODMADD_DELETE_ACTION_FAILED  		= "odmDeleteActionFailed";
	public final static String AIX_ODMADD_UNARCHIVE_ERROR 				= "odmUnarchiveError";

	public final static String AIX_FILE_EXPANSION_WILL_OCCUR			= "fileSystemExpanding";

	public final static String AIX_USER_DENIED							= "userNoPermission";
	public final static String AIX_PERMISSION_DENIED					= "permissionDenied";
}
