/*
 * Converts product states between flag names and long bit masks. resolveStateString maps one name
 * to its flag, and getStateAsString splits a mask into the names of each non-zero flag it
 * contains. Both build the shared name-to-flag table on first use.
 */
package com.syrerio.cmismp.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ProductStateResolver {

	public static final long VOID = 0x0;
	public static final long SELECTED = 0x1;
	public static final long INSTALLED = 0x2;
	public static final long COMPLETED = 0x4;
	public static final long VISIBLE = 0x8;

	public static Hashtable stateTable = null;

	protected static void initTable() {
		stateTable = new Hashtable();
		stateTable.put("VOID", new Long(VOID));
		stateTable.put("SELECTED", new Long(SELECTED));
		stateTable.put("INSTALLED", new Long(INSTALLED));
		stateTable.put("COMPLETED", new Long(COMPLETED));
		stateTable.put("VISIBLE", new Long(VISIBLE));
	}

	public static long resolveStateString(String stateString) {
		// Null or unknown names, including ones that differ only in case, fall through to VOID.
		long state = VOID;
		if (stateString != null) {
			if (stateTable == null) {
				initTable();
			}
			Long lState = (Long)stateTable.get(stateString);
			if (lState != null) {
				state = lState.longValue();
			}
		}
		return state;
	}

	public static String[] getStateAsString(ProductStateInterface pState) {

		String[] ret = new String[0];
		long state = pState.get();

		if (stateTable == null) {
			initTable();
		}

		ArrayList list = new ArrayList();
		Enumeration en;
		for (en = stateTable.keys(); en.hasMoreElements(); ) {
			String key = (String)(en.nextElement());
			Long tempState = (Long)stateTable.get(key);
			// A flag counts only when all its bits are set, and VOID is skipped because zero
			// matches any mask. Example: mask 0x3 yields SELECTED and INSTALLED, in the table's
			// enumeration order rather than a fixed one.
			if (((state & tempState.longValue()) == tempState.longValue()) && (tempState.longValue() != 0)) {
				list.add(key);
			}
		}
		if (list.size() == 0) {
			list.add("VOID");
		}
		return (String[])list.toArray(ret);
	}
}
