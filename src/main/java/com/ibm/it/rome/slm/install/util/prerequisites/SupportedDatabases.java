package com.ibm.it.rome.slm.install.util.prerequisites;

/*
 * This class contains a definition of the supported Databases names and codes.
 */

public class SupportedDatabases {
	/**
	 * Codes are not in version order; 8.1 is 1 and 7.1 is 2.
	 */
	public static final int DB2_ENTERPRISE_7_1		= 2;
	public static final int DB2_ENTERPRISE_8_1		= 1;
	public static final int DB2_ENTERPRISE_8_2		= 3;
	public static final int DB2_ENTERPRISE_9_1		= 4;
	
    /**
     * Tried in this order, so 8.2 is preferred over 9.1 when both are installed.
     */
    public static int[] supportedDBList = {DB2_ENTERPRISE_8_2, DB2_ENTERPRISE_9_1};
    public static String[] supportedDBNamesList = {"IBM DB2 Universal Database v. 8.2","IBM DB2 Universal Database v. 9.1"};

	public static final String DB2_NAME = "IBM DB2 Universal Database";

}
