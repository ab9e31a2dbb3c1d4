/*
 * Fills a three-slot field array (user, port, hostname) and a matching visibility array with
 * defaults for a database setup step, and returns a code naming which default set was applied.
 * defaultConfig checks the arrays, then the call descends by install status, install type, OS
 * type, host status and DB2 presence, each level taking one branch, until a leaf method writes one
 * setValuesConfig set and copies one VISIBLE_CONFIG pattern. The caller owns both arrays, and they
 * are overwritten in place. When ERROR_CODE comes back, no leaf ran and the arrays keep their
 * previous contents.
 */
package com.ibm.it.rome.slm.install.util;

public class DBInstallDefault 
{
	/**
	 * Slot positions in both the values and the visibility arrays; every setValuesConfig method
	 * and every VISIBLE_CONFIG pattern follows this user, port, hostname order.
	 */
	public static final int DB_ADMIN_USER_INDEX =0;
	public static final int PORT_NUMBER_INDEX = 1;
	public static final int HOSTNAME_INDEX = 2;

	public static final String EMPTY_VALUE = "";
	public static final String LOCAL_HOST_VALUE = "localhost";
	/**
	 * The PREREQ_ strings are written by setValuesConfigA, C and F, and the EXIST_ strings by B, D
	 * and G; E writes only EMPTY_VALUE.
	 */
	public static final String PREREQ_USER_VALUE = "$W(db2InputPanel.db2_userName)";
	public static final String PREREQ_PORT_VALUE = "$W(db2InputPanel.db2_port)";
	public static final String EXIST_USER_VALUE = "$W(db2.user)";
	public static final String EXIST_PORT_VALUE = "$W(db2.port)";

	/**
	 * Flags used for default configuration
	 */
	private static final int FULL_FRESH_WIN_DB2 = 1;
	/**
	 * Codes 1 to 4 come from the full-install leaves and 5 to 15 from the custom-install leaves,
	 * and none equals ERROR_CODE (100), so a caller can tell a filled configuration from a
	 * rejected one.
	 */
	private static final int FULL_FRESH_WIN_NODB2 = 2;
	private static final int FULL_FRESH_UNIX_DB2 = 3;
	private static final int FULL_FRESH_UNIX_NODB2 = 4;
	private static final int CUST_FRESH_BOTH_WIN_DB2 = 5;
	private static final int CUST_FRESH_BOTH_WIN_NODB2 = 6;
	private static final int CUST_FRESH_SRV_WIN = 7;
	private static final int CUST_FRESH_DB_WIN = 8;
	private static final int CUST_FRESH_NOONE_WIN = 9;
	private static final int CUST_FRESH_BOTH_UNIX_DB2 = 10;
	private static final int CUST_FRESH_BOTH_UNIX_NODB2 = 11;
	private static final int CUST_FRESH_SRV_UNIX = 12;
	private static final int CUST_FRESH_DB_UNIX_DB2 = 13;
	private static final int CUST_FRESH_DB_UNIX_NODB2 = 14;
	private static final int CUST_FRESH_NOONE_UNIX = 15;

	/**
	 * Number of configuration fields.
	 * The order is:
	 * user, port, hostname
	 */
	public static final int PARAMETERS_SIZE = 3;

	/**
	 * Show Panels costants
	 */
	public static final int SHOWN = 0;
	public static final int NOT_SHOWN = 1;

	/**
	 * Managed configurations fields visibility costants
	 * WARNING: The order is: user, port, hostname (!!!)
	 */
	private static final int[] VISIBLE_CONFIG_A =	{ NOT_SHOWN, NOT_SHOWN, NOT_SHOWN };
	/**
	 * A hides all three fields and is used by 10 of the 15 leaves, including every full-install
	 * leaf; B, D and E each serve one custom leaf, and C serves the two server-only leaves.
	 */
	private static final int[] VISIBLE_CONFIG_B =	{ NOT_SHOWN, SHOWN, NOT_SHOWN };
	private static final int[] VISIBLE_CONFIG_C =	{ NOT_SHOWN, SHOWN, SHOWN };
	private static final int[] VISIBLE_CONFIG_D = 	{ SHOWN, SHOWN, NOT_SHOWN };
	private static final int[] VISIBLE_CONFIG_E = 	{ SHOWN, NOT_SHOWN, NOT_SHOWN };

	/**
	 * Error Code
	 */
	public static final int ERROR_CODE = 100;

	/**
	 * Install type
	 */
	public static final String FULL_TYPE = "full";
	/**
	 * freshConfig compares these with equalsIgnoreCase, so "FULL" or "Custom" also match.
	 */
	public static final String CUSTOM_TYPE = "custom";

	/**
	 * Options costants
	 */
	public static final int BOTH_STATUS = 0;
	/**
	 * BOTH to NO_ONE are HostStatus values, while FRESH, REFRESH and MIGRATION are instStatus
	 * values; both groups reuse the numbers 0 to 2, so only the parameter that carries a value
	 * tells them apart.
	 */
	public static final int SRV_STATUS = 1;
	public static final int DB_STATUS = 2;
	public static final int NO_ONE_STATUS = 3;
	public static final int FRESH_STATUS = 0;
	public static final int REFRESH_STATUS = 1;
	public static final int MIGRATION_STATUS = 2;

	/**
	 * This function fills the configuration fields and their visibility,
	 * according to the install status, install type, OS, host status
	 * and DB2 presence.
	 * It returns the code of the applied configuration, or ERROR_CODE.
	 */
	public static int defaultConfig(int instStatus, String installType, int OSType, int HostStatus, boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		// The leaf methods write indexes 0 to 2 with no further checks, so both arrays must have
		// exactly PARAMETERS_SIZE slots; a null or wrongly sized array returns ERROR_CODE before
		// anything is written.
		if(values == null || valuesVisibility == null || values.length != PARAMETERS_SIZE || valuesVisibility.length != PARAMETERS_SIZE )
			return ERROR_CODE;

		// instStatus is compared against the install status constants. Only FRESH leads to the
		// fresh configuration; REFRESH, MIGRATION and any other value give ERROR_CODE.
		switch(instStatus)
		{
			case FRESH_STATUS:
				return freshConfig(installType, OSType, HostStatus, db2Inst, values, valuesVisibility);
			case REFRESH_STATUS:
				return ERROR_CODE;
			case MIGRATION_STATUS:
				return ERROR_CODE;
			case NO_ONE_STATUS:
				return ERROR_CODE;
		}
		return ERROR_CODE;
	}

	/**
	 * installType must be non-null, because equalsIgnoreCase is called on it; any type other than
	 * full or custom returns ERROR_CODE and leaves both arrays untouched.
	 */
	public static int freshConfig(String installType, int OSType, int HostStatus, boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		if(installType.equalsIgnoreCase(FULL_TYPE))
			return fullFreshConfig(OSType, db2Inst, values, valuesVisibility);
		else if(installType.equalsIgnoreCase(CUSTOM_TYPE))
			return custFreshConfig(OSType, HostStatus, db2Inst, values, valuesVisibility);
		return ERROR_CODE;
	}

	/**
	 * This function takes the configuration fields, according to the
	 * full FRESH configurations
	 */
	public static int fullFreshConfig(int OSType, boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		// Only INTERP_WINDOWS takes the Windows branch; every other OSType, whether listed or not,
		// falls through to the Unix defaults.
		switch(OSType)
		{
			case OSInfo.INTERP_WINDOWS:
				return fullFreshWinConfig(db2Inst, values, valuesVisibility);

			case OSInfo.INTERP_AIX:
			case OSInfo.INTERP_SOLARIS:
			case OSInfo.INTERP_HP:
			case OSInfo.INTERP_LINUX:
			case OSInfo.INTERP_UNKNOWN:
			default:
				return fullFreshUnixConfig(db2Inst, values, valuesVisibility);
		}
	}

	private static int fullFreshWinConfig(boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		if(db2Inst)
			return fullFreshWinInstDb2Config(values, valuesVisibility);
		else
			return fullFreshWinNotInstDb2Config(values, valuesVisibility);
	}

	public static int fullFreshUnixConfig(boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		if(db2Inst)
			return fullFreshUnixInstDb2Config(values, valuesVisibility);
		else
			return fullFreshUnixNotInstDb2Config(values, valuesVisibility);
	}

	/**
	 * For example, full install on Windows with DB2 present gives values {"", PREREQ_PORT_VALUE,
	 * "localhost"} with all three fields hidden, and returns 1.
	 */
	private static int fullFreshWinInstDb2Config(String[] values, int[] valuesVisibility)
	{
		setValuesConfigA(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return FULL_FRESH_WIN_DB2;
	}

	private static int fullFreshWinNotInstDb2Config(String[] values, int[] valuesVisibility)
	{
		setValuesConfigB(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return FULL_FRESH_WIN_NODB2;
	}

	private static int fullFreshUnixInstDb2Config(String[] values, int[] valuesVisibility)
	{
		setValuesConfigC(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return FULL_FRESH_UNIX_DB2;
	}

	private static int fullFreshUnixNotInstDb2Config(String[] values, int[] valuesVisibility)
	{
		setValuesConfigD(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return FULL_FRESH_UNIX_NODB2;
	}

	/**
	 * This function takes the configuration fields, according to the
	 * CUSTOM FRESH configurations
	 */
	public static int custFreshConfig(int OSType, int HostStatus, boolean db2Inst, String[] values, int[] valuesVisibility)
 	{
		// As in fullFreshConfig, any OSType other than INTERP_WINDOWS is handled as Unix.
		switch(OSType)
		{
			case OSInfo.INTERP_WINDOWS:
				return custFreshWinConfig(HostStatus, db2Inst, values, valuesVisibility);

			case OSInfo.INTERP_AIX:
			case OSInfo.INTERP_SOLARIS:
			case OSInfo.INTERP_HP:
			case OSInfo.INTERP_LINUX:
			case OSInfo.INTERP_UNKNOWN:
			default:
				return custFreshUnixConfig(HostStatus, db2Inst, values, valuesVisibility);
		}
	}

	public static int custFreshWinConfig(int HostStatus, boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		// A HostStatus outside 0 to 3 returns ERROR_CODE without touching the arrays.
		switch(HostStatus)
		{
			case BOTH_STATUS:
				return custFreshBothWinConfig(db2Inst, values, valuesVisibility);
			case SRV_STATUS:
				return custFreshSrvWinConfig(values, valuesVisibility);
			case DB_STATUS:
				return custFreshDbWinConfig(values, valuesVisibility);
			case NO_ONE_STATUS:
				return custFreshNoOneWinConfig(values, valuesVisibility);
		}
		return ERROR_CODE;
	}

	public static int custFreshBothWinConfig(boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		if(db2Inst)
			return custFreshBothWinInstDb2Config(values, valuesVisibility);
		else
			return custFreshBothWinNotInstDb2Config(values, valuesVisibility);
	}

	private static int custFreshBothWinInstDb2Config(String[] values, int[] valuesVisibility)
	{
		setValuesConfigA(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return CUST_FRESH_BOTH_WIN_DB2;
	}

	private static int custFreshBothWinNotInstDb2Config(String[] values, int[] valuesVisibility)
	{
		setValuesConfigB(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_B);

		return CUST_FRESH_BOTH_WIN_NODB2;
	}

	private static int custFreshSrvWinConfig(String[] values, int[] valuesVisibility)
	{
		// All values are blanked, and VISIBLE_CONFIG_C marks port and hostname SHOWN while the
		// user stays hidden; custFreshSrvUnixConfig produces the same result under its own code.
		setValuesConfigE(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_C);

		return CUST_FRESH_SRV_WIN;
	}

	private static int custFreshDbWinConfig(String[] values, int[] valuesVisibility)
	{
		setValuesConfigE(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return CUST_FRESH_DB_WIN;
	}

	private static int custFreshNoOneWinConfig(String[] values, int[] valuesVisibility)
	{
		setValuesConfigE(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return CUST_FRESH_NOONE_WIN;
	}

	public static int custFreshUnixConfig(int HostStatus, boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		// This is the same dispatch as custFreshWinConfig, except that DB_STATUS also branches on
		// db2Inst here.
		switch(HostStatus)
		{
			case BOTH_STATUS:
				return custFreshBothUnixConfig(db2Inst, values, valuesVisibility);
			case SRV_STATUS:
				return custFreshSrvUnixConfig(values, valuesVisibility);
			case DB_STATUS:
				return custFreshDbUnixConfig(db2Inst, values, valuesVisibility);
			case NO_ONE_STATUS:
				return custFreshNoOneUnixConfig(values, valuesVisibility);
		}
		return ERROR_CODE;
	}

	public static int custFreshBothUnixConfig(boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		if(db2Inst)
			return custFreshBothUnixInstDb2Config(values, valuesVisibility);
		else
			return custFreshBothUnixNotInstDb2Config(values, valuesVisibility);
	}

	private static int custFreshBothUnixInstDb2Config(String[] values, int[] valuesVisibility)
	{
		setValuesConfigC(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return CUST_FRESH_BOTH_UNIX_DB2;
	}

	private static int custFreshBothUnixNotInstDb2Config(String[] values, int[] valuesVisibility)
	{
		setValuesConfigD(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_D);

		return CUST_FRESH_BOTH_UNIX_NODB2;
	}

	private static int custFreshSrvUnixConfig(String[] values, int[] valuesVisibility)
	{
		setValuesConfigE(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_C);

		return CUST_FRESH_SRV_UNIX;
	}

	public static int custFreshDbUnixConfig(boolean db2Inst, String[] values, int[] valuesVisibility)
	{
		if(db2Inst)
			return custFreshDbUnixInstDb2Config(values, valuesVisibility);
		else
			return custFreshDbUnixNotInstDb2Config(values, valuesVisibility);
	}

	private static int custFreshDbUnixInstDb2Config(String[] values, int[] valuesVisibility)
	{
		setValuesConfigF(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return CUST_FRESH_DB_UNIX_DB2;
	}

	private static int custFreshDbUnixNotInstDb2Config(String[] values, int[] valuesVisibility)
	{
		// For example, defaultConfig(FRESH_STATUS, "custom", INTERP_LINUX, DB_STATUS, false, ...)
		// ends here: values become {EXIST_USER_VALUE, "", ""}, visibility becomes {SHOWN,
		// NOT_SHOWN, NOT_SHOWN}, and the result is 14.
		setValuesConfigG(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_E);

		return CUST_FRESH_DB_UNIX_NODB2;
	}

	private static int custFreshNoOneUnixConfig(String[] values, int[] valuesVisibility)
	{
		setValuesConfigE(values);

		setFieldsVisibility(valuesVisibility, VISIBLE_CONFIG_A);

		return CUST_FRESH_NOONE_UNIX;
	}

	/**
	 * Copies each flag into the caller's array, so the private VISIBLE_CONFIG constants are only
	 * read and later writes to valuesVisibility never reach them.
	 */
	private static void setFieldsVisibility(int[] values, int[] flags)
	{
		for(int i = 0; i < PARAMETERS_SIZE; i++)
			values[i] = flags[i];
	}

	/**
	 * The order is:
	 * user, port, hostname
	 */
	private static void setValuesConfigA(String[] values)
	{
		values[DB_ADMIN_USER_INDEX] = EMPTY_VALUE;
		values[PORT_NUMBER_INDEX] = PREREQ_PORT_VALUE;
		values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
	}

	private static void setValuesConfigB(String[] values)
	{
		values[DB_ADMIN_USER_INDEX] = EMPTY_VALUE;
		values[PORT_NUMBER_INDEX] = EXIST_PORT_VALUE;
		values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
	}

	private static void setValuesConfigC(String[] values)
	{
		values[DB_ADMIN_USER_INDEX] = PREREQ_USER_VALUE;
		values[PORT_NUMBER_INDEX] = PREREQ_PORT_VALUE;
		values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
	}
	private static void setValuesConfigD(String[] values)
	{
		values[DB_ADMIN_USER_INDEX] = EXIST_USER_VALUE;
		values[PORT_NUMBER_INDEX] = EXIST_PORT_VALUE;
		values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
	}

	/**
	 * Used by every SRV and NO_ONE leaf and by the Windows DB-only leaf, which therefore receive
	 * three empty strings.
	 */
	private static void setValuesConfigE(String[] values)
	{
		values[DB_ADMIN_USER_INDEX] = EMPTY_VALUE;
		values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
		values[HOSTNAME_INDEX] = EMPTY_VALUE;
	}

	/**
	 * F and G differ only in the source of the user value and leave port and hostname blank; each
	 * is used by one Unix DB-only leaf, F when DB2 is present.
	 */
	private static void setValuesConfigF(String[] values)
	{
		values[DB_ADMIN_USER_INDEX] = PREREQ_USER_VALUE;
		values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
		values[HOSTNAME_INDEX] = EMPTY_VALUE;
	}
	private static void setValuesConfigG(String[] values)
	{
		values[DB_ADMIN_USER_INDEX] = EXIST_USER_VALUE;
		values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
		values[HOSTNAME_INDEX] = EMPTY_VALUE;
	}
}
