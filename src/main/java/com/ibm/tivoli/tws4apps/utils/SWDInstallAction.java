package com.ibm.tivoli.tws4apps.utils;

import java.io.Serializable;

/**
 * One action offered for an instance: 0 APPLY, 1 ROLLBACK, 2 COMMIT, 3 REPAIR,
 * 4 NOT ALLOWED; the value is the fix pack level (or, for 4, the reason).
 */
public class SWDInstallAction implements Serializable {

	public static final String[] NAMES = { "APPLY", "ROLLBACK", "COMMIT", "REPAIR", "NOT ALLOWED" };

	private int ivType;

	private String ivValue;

	public SWDInstallAction(int type, String value) {
		ivType = type;
		ivValue = value;
	}

	public String getValue() {
		return ivValue;
	}

	public String toString() {
		return NAMES[ivType] + " " + ivValue;
	}
}
