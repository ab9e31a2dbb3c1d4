package com.ibm.it.rome.slm.install.util;

import java.util.StringTokenizer;

/**
 * Splits a delimited list (by default comma-separated) into its trimmed items.
 */
public class StringToArrayTokenizer
{
	public static String[] convert(String list)
	{
		return convert(list, ",");
	}

	/**
	 * A null list gives an empty array; empty items are dropped.
	 */
	public static String[] convert(String list, String delim)
	{
		if (list == null)
			return new String[0];
		StringTokenizer st = new StringTokenizer(list, delim);
		String[] items = new String[st.countTokens()];
		for (int i = 0; i < items.length; i++)
			items[i] = st.nextToken().trim();
		return items;
	}
}
