/*
 * Resource bundle that maps eight short component codes to English display names, returned as one
 * static table by getContents.
 */
package com.syrerio.cmismp.util;

import java.util.ListResourceBundle;

public class ServerProductResource extends ListResourceBundle {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of Sample Company\n" +
			"5698-SWD\n" +
			"(C)Copyright Sample Company 2001, 2002. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Sample Company.\n\n";

	/**
	 * Matches this class's fully qualified name, so it can serve as the base name when loading the
	 * bundle.
	 */
	public static final String CLASS_NAME = "com.syrerio.cmismp.util.ServerProductResource";

	public static final String TMF = "TMF";
	public static final String INV = "INV";
	public static final String TRM = "TRM";
	public static final String APM = "APM";
	public static final String CCM = "CCM";
	public static final String SWD = "SWD";
	public static final String WEB_UI = "WebUi";
	public static final String QRY = "QRY";
	
	protected Object[][] getContents() {
		return contents_;
	}

	/**
	 * The keys are the code constants above, so lookups should use them rather than literals; each
	 * value is the display name for its code.
	 */
	private static final Object[][] contents_ = {
		{TMF, "Tivoli Management Framework"},
		{INV, "Inventory Profile Manager"},
		{TRM, "Resource Manager"},
		{APM, "Activity Planner"},
		{CCM, "Change Configuration Manager"},
		{SWD, "Software Distribution"},
		{WEB_UI, "WebGUI Server"},
		{QRY, "Enterprise Directory"}
	};

}
