package com.ibm.it.rome.slm.install.util;

import java.util.StringTokenizer;

/**
 * A dotted version ("2.1.0.3") compared field by field as numbers; missing
 * fields count as 0. A version that is null or not made of numbers is not
 * recognized, and is never lower nor higher than another.
 */
public class VersionTokenizer
{
	private int[] fields = null;

	public VersionTokenizer(String version)
	{
		if (version == null)
			return;
		StringTokenizer st = new StringTokenizer(version.trim(), ".");
		int[] f = new int[st.countTokens()];
		try
		{
			for (int i = 0; i < f.length; i++)
				f[i] = Integer.parseInt(st.nextToken().trim());
		}
		catch (NumberFormatException e)
		{
			return;
		}
		if (f.length > 0)
			fields = f;
	}

	public boolean isLowerThan(VersionTokenizer other)
	{
		if (fields == null || other == null || other.fields == null)
			return false;
		int n = Math.max(fields.length, other.fields.length);
		for (int i = 0; i < n; i++)
		{
			int a = i < fields.length ? fields[i] : 0;
			int b = i < other.fields.length ? other.fields[i] : 0;
			if (a != b)
				return a < b;
		}
		return false;
	}
}
