/*
 * Holds the installer's OS/400 message texts for the ko locale as a ListResourceBundle, which
 * ResourceBundle.getBundle selects through the _ko suffix of the class name. Each text sits in a
 * public constant, and the contents table pairs it with a lookup key. getContents hands that table
 * to the superclass, which answers getString calls from it.
 */
package com.ibm.wizard.platform.as400;

import java.util.ListResourceBundle;

public class ibmas400Resources_ko extends ListResourceBundle {

	/**
	 * As compile-time constants, these fields are inlined into any class that reads them directly,
	 * so such a class sees an edit here only after it is recompiled.
	 */
	public static final String startmsg1 = "\uC0AC\uC6A9\uC790";
	public static final String startmsg2 = "\uC81C\uD488 \uC124\uCE58 \uC2DC\uC791";
	public static final String endmsg1 = "\uC81C\uD488 \uC124\uCE58";
	public static final String endmsg2 = "\uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4.";
	public static final String endmsg3 = "\uC644\uB8CC\uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4.";
	
	/**
	 * Looked up under the key "overrideDescConsole", not under the field's own name.
	 */
	public static final String overrideDesc_console = "\uc624\ube0c\uc81d\ud2b8\ub294 \ub2e4\uc74c OS/400 \ub77c\uc774\ube0c\ub7ec\ub9ac\ub85c \ubcf5\uc6d0\ub429\ub2c8\ub2e4. \uac01\uac01\uc758 \ud45c\uc2dc\ub41c \ub77c\uc774\ube0c\ub7ec\ub9ac \uc774\ub984\uc5d0 \ub300\ud574\uc11c \ub450 \uac00\uc9c0 \uc120\ud0dd\uc0ac\ud56d\uc774 \uc788\uc2b5\ub2c8\ub2e4. \uccab \ubc88\uc9f8, \uc9c0\uae08 \uc0c1\ud0dc \uadf8\ub300\ub85c\ub97c \uc2b9\uc778\ud558\ub824\uba74 \uc544\ubb34\uac83\ub3c4 \uc785\ub825\ud558\uc9c0 \ub9d0\uace0 \"Enter\"\ub97c \ub204\ub974\uc2ed\uc2dc\uc624. \ub450 \ubc88\uc9f8, \ub2e4\ub978 \ub77c\uc774\ube0c\ub7ec\ub9ac \uc774\ub984\uc744 \uc9c0\uc815\ud558\uace0 \"Enter\"\ub97c \ub204\ub974\uc2ed\uc2dc\uc624.";
	/**
	 * Ends with a newline, unlike the console variant above.
	 */
	public static final String overrideDesc = "\uc624\ube0c\uc81d\ud2b8\ub294 \ub2e4\uc74c OS/400 \ub77c\uc774\ube0c\ub7ec\ub9ac\ub85c \ubcf5\uc6d0\ub429\ub2c8\ub2e4. \uac01\uac01\uc758 \ub77c\uc774\ube0c\ub7ec\ub9ac \uc774\ub984\uc5d0 \ub300\ud574\uc11c \uc774\ub984\uc744 \ubcc0\uacbd\ud558\uc9c0 \ub9d0\uace0 \uc2b9\uc778\ud558\uac70\ub098, \ub300\uc2e0 \uc0ac\uc6a9\ub418\ub294 \ub77c\uc774\ube0c\ub7ec\ub9ac \uc774\ub984\uc744 \uc9c0\uc815\ud558\uc2ed\uc2dc\uc624.\n";
	/**
	 * Served under both "overrideTitle" and "libOvr_oteTitle", so one edit changes both lookups.
	 */
	public static final String overrideTitle = "OS/400 \ub77c\uc774\ube0c\ub7ec\ub9ac \uacb9\uccd0\uc4f0\uae30";
	public static final String hostNotFound = "\ud638\uc2a4\ud2b8 \uc2dc\uc2a4\ud15c\uacfc \uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.";
	public static final String addNtv = "\ud074\ub798\uc2a4 \uacbd\ub85c\uc5d0 /QIBM/ProdData/Java400/jt400ntv.jar\uac00 \uc788\ub294\uc9c0 \ud655\uc778\ud558\uc2ed\uc2dc\uc624."; 
	/**
	 * The {0} is returned unfilled for a caller to substitute, and the example pairs the default
	 * and the new library as ORIGLIB?TLIB1.
	 */
	public static final String libOvr_oteDoc = "\uc124\uce58\uc5d0 \ub300\ud55c \ub514\ud3f4\ud2b8 \ubaa9\ud45c \ub77c\uc774\ube0c\ub7ec\ub9ac \ub300\uc2e0\uc5d0 \uc0ac\uc6a9\ub418\ub294 \ub77c\uc774\ube0c\ub7ec\ub9ac\uc758 \uc774\ub984. \ub77c\uc774\ube0c\ub7ec\ub9ac \uc774\ub984\uc758 \ubaa9\ub85d\uc740 \ub2e4\uc74c\uacfc \uac19\uc740 \uad6c\uc870\ub85c \uc774\ub8e8\uc5b4\uc838\uc57c \ud569\ub2c8\ub2e4 - targetLibraryName?newLibraryName. \ubcf5\uc218\uc758 \ub77c\uc774\ube0c\ub7ec\ub9ac \uc774\ub984\uc744 \uc5f0\uc18d\ud574\uc11c \uc4f8 \uacbd\uc6b0\uc5d0\ub294 ':' \ubb38\uc790\ub85c \ubd84\ub9ac\ub418\uc5b4\uc57c \ud569\ub2c8\ub2e4. \uc608\ub97c \ub4e4\uc5b4, \uc124\uce58 \uc911\uc5d0 \ub514\ud3f4\ud2b8 \ub77c\uc774\ube0c\ub7ec\ub9ac ORIGLIB \ub300\uc2e0\uc5d0 TLIB1 \ub77c\uc774\ube0c\ub7ec\ub9ac\ub97c \uc0ac\uc6a9\ud558\ub824\uba74, <indent>-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1</indent>\uc744 \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624.";

	/**
	 * Twelve keys map to eleven texts because the title appears twice. getString matches keys
	 * exactly and throws MissingResourceException when no bundle in the chain has the key.
	 */
	static final Object[][] contents = { 
										{"startmsg1",startmsg1},
										{"startmsg2",startmsg2},
										{"endmsg1",endmsg1},
										{"endmsg2",endmsg2},
										{"endmsg3",endmsg3},
										{"overrideDesc",overrideDesc},
										{"overrideTitle",overrideTitle},
										{"hostNotFound",hostNotFound},
										{"addNtv",addNtv},
										{"overrideDescConsole",overrideDesc_console},
										{"libOvr_oteTitle",overrideTitle},
										{"libOvr_oteDoc",libOvr_oteDoc},
	};

	/**
	 * Returns the static table itself, which the superclass reads when it builds its lookup map.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
