/*
 * English strings for the OS/400 install wizard, picked by ResourceBundle.getBundle for English
 * locales. The text matches the default bundle word for word, so English users see the same
 * messages whether this class or the default is found. A change to one of the two must be repeated
 * in the other to keep them in step.
 */
package com.ibm.wizard.platform.as400;

import java.util.ListResourceBundle;

/**
 * English resource file for this product.
 */

public class ibmas400Resources_en extends ListResourceBundle
{
	public static final String startmsg1
		= "User";
	public static final String startmsg2
		= "starting install of product";
	public static final String endmsg1
		= "Install of product";
	public static final String endmsg2
		= "complete.";
	public static final String endmsg3
		= "not complete.";
	/**
	 * Console prompt for the override step, found under key overrideDescConsole rather than under
	 * this field name.
	 */
	public static final String overrideDesc_console
		= "Objects will be restored into the following OS/400 libraries. " +
		  "For each library name presented, there are two options.  " +
		  "Press \"Enter\" without typing anything to accept it as is, " +
		  "or, specify the name of the library to be used instead, " +
		  "and press \"Enter\".";

	public static final String overrideDesc
		= "Objects will be restored into the following OS/400 libraries. " +
		  "For each library name presented, either leave the name " +
		  "unchanged to accept it, or specify the name of a library to " +
		  "be used instead.\n";

	public static final String overrideTitle
		= "OS/400 Library Overrides";
	public static final String hostNotFound
		= "Cannot connect to host system";
	public static final String addNtv
		= "Ensure you have /QIBM/ProdData/Java400/jt400ntv.jar in your classpath.";
	/**
	 * {0} is returned unformatted; in the described syntax '?' separates a target library from its
	 * replacement and ':' separates overrides, for example A?B:C?D.
	 */
	public static final String libOvr_oteDoc
		= "The names of the libraries to be used instead of the default target " +
				"libraries for installation. " +
				"The list of library names should be structured as follows: " +
                "targetLibraryName?newLibraryName.  " +
                "Multiple library overrides should be delimited by a ':' character. " + 
                " For example, to use library TLIB1 instead of the default " +
				"library ORIGLIB during an install, use" +
				"<indent>" +
				"-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1 " +
				"</indent>";

	/**
	 * Pairs each lookup key with its constant; libOvr_oteTitle is bound to overrideTitle, so both
	 * keys return the same title.
	 */
	static final Object[][] contents =
	{
		{ "startmsg1", startmsg1 },
		{ "startmsg2", startmsg2 },
		{ "endmsg1", endmsg1 },
		{ "endmsg2", endmsg2 },
		{ "endmsg3", endmsg3 },
		{ "overrideDesc", overrideDesc },
		{ "overrideTitle", overrideTitle },
		{ "hostNotFound", hostNotFound },
		{ "addNtv", addNtv },
		{ "overrideDescConsole", overrideDesc_console },
		{ "libOvr_oteTitle", overrideTitle },
		{ "libOvr_oteDoc", libOvr_oteDoc }
	};

	/**
	 * Returns the shared static table on every call.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
