/*
 * Supplies Dutch texts for the AIX installer messages. ResourceBundle.getBundle picks this class
 * for a Dutch locale by its _nl suffix and passes any key missing here on to a parent bundle, if
 * one is found.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_nl extends ListResourceBundle{
	/**
	 * Rows pair a key constant with its text. The installp error and warning texts take the image
	 * name as {0} and the log location as {1}, while the status and ODM texts take one argument as
	 * {0}.
	 */
	static final Object[][] contents = {
		
		{AixResources_nl.AIX_INSTALLP_ERROR , "Een of meer fouten opgetreden bij de installatie van AIX installp-image:\" {0} \". Raadpleeg het installatielogboek in {1} voor meer informatie."},
		{AixResources_nl.AIX_INSTALLP_WARNING , "Een of meer waarschuwingen ontvangen bij installatie van AIX installp-image:\" {0} \". Raadpleeg het installatielogboek in {1} voor meer informatie."},
		{AixResources_nl.AIX_INSTALLP_AIX_ONLY , "AixInstallpImages kan alleen worden geïnstalleerd op AIX-platforms."},
		{AixResources_nl.AIX_INSTALLP_STATUS_UNARCHIVE , "{0}: Images worden uitgepakt..."},
		{AixResources_nl.AIX_INSTALLP_STATUS_INSTALLING , "{0} wordt geïnstalleerd..."},
		
		{AixResources_nl.AIX_ODMADD_ADD_ACTION_FAILED , "ODM: toevoegen is mislukt -- {0}"},
		{AixResources_nl.AIX_ODMADD_DELETE_ACTION_FAILED , "ODM: wissen is mislukt -- {0}"},
		{AixResources_nl.AIX_ODMADD_UNARCHIVE_ERROR , "Toevoegbestand kan niet worden gedearchiveerd -- {0}"},

		{AixResources_nl.AIX_FILE_EXPANSION_WILL_OCCUR , "Bij de installatie worden een of meer bestandssystemen uitgebreid."},

		{AixResources_nl.AIX_USER_DENIED,  "U moet \"root\" zijn om producten te kunnen installeren onder AIX. Neem contact op met de systeembeheerder."},
		{AixResources_nl.AIX_PERMISSION_DENIED,  "Toestemming geweigerd"}
	};

	/**
	 * Hands the static array straight to ListResourceBundle, which builds its lookup map from it
	 * once, on the first key request.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * These constants must stay equal to the key strings of the other locale classes, because a
	 * lookup that misses here goes to a parent bundle under the same key.
	 */
	public final static String		AIX_INSTALLP_ERROR				= "installpError";
	public final static String		AIX_INSTALLP_WARNING				= "installpWarning";
	public final static String		AIX_INSTALLP_AIX_ONLY				= "installpAixOnly";
	public final static String		AIX_INSTALLP_STATUS_UNARCHIVE		= "installpUnarchiving";
	public final static String		AIX_INSTALLP_STATUS_INSTALLING		= "installpInstalling";

	public final static String		AIX_ODMADD_ADD_ACTION_FAILED		= "odmAddActionFailed";
	public final static String		AIX_ODMADD_DELETE_ACTION_FAILED   	= "odmDeleteActionFailed";
	public final static String		AIX_ODMADD_UNARCHIVE_ERROR 		= "odmUnarchiveError";

	public final static String		AIX_FILE_EXPANSION_WILL_OCCUR		= "fileSystemExpanding";
	public final static String		AIX_USER_DENIED						= "userNoPermission";
	public final static String		AIX_PERMISSION_DENIED					= "permissionDenied";
	
	private static final String copyright = "(C) Copyright IBM Corporation 2000.";
}
