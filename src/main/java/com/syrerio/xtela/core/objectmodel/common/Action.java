package com.syrerio.xtela.core.objectmodel.common;


/**
 * The action types of the ACTION table (ACTION_TYPE).
 */
public class Action {
	public static final int LOG = 0;
	public static final int MAIL = 1;
	public static final int SNMP = 2;
	public static final int TEC = 3;
	public static final int EXEC = 4;

	/** ACTION_TYPE of each type, by its constant */
	static final String[] TYPES = { "LOG", "MAIL", "SNMP", "TEC", "EXEC" };
}
