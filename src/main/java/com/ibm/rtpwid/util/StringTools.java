package com.ibm.rtpwid.util;

/**
 * String tools
 *
 */
public class StringTools {
	static final String			copyright = "\n\n" +
											"(C) Copyright Example Corp. 2003.\n\n";
/**
 * Create a string in which the first %s in the format string is
 * replaced by a string.
 * @param fmt the format string
 * @param str the string
 * @return the resulting string
 */
public static String format(String fmt, String str) {
	int i = fmt.indexOf("%s");
	if (i == -1)
		return fmt;
	// Only the first "%s" is replaced; "a %s %s" with "x" gives "a x %s".
	String res = fmt.substring(0,i) + str + fmt.substring(i+2);
	
	return res;
}
/**
 * Create a string in which the first %d in the format string is
 * replaced by an integer.
 * @param fmt the format string
 * @param num the integer
 * @return the resulting string
 */
public static String format(String fmt, int num) {
	int i = fmt.indexOf("%d");
	if (i == -1)
		return fmt;
	String res = fmt.substring(0,i) + num + fmt.substring(i+2);

	return res;
}
/**
 * Create a string in which the first %s and then the first %d in the format string are
 * replaced by the string and integer, respectively.
 * e.g. "file %s is %d long" formated will give "file name is 1234 long".
 * @param fmt the format string
 * @param str the string
 * @param num the integer
 * @return the resulting string
 */
public static String format(String fmt, String str, int num) {
	int i = fmt.indexOf("%s");
	if (i == -1)
		return fmt;
	// If the format has no "%s", the "%d" is left unreplaced as well, because the method returns
	// early.
	String res = fmt.substring(0,i) + str + fmt.substring(i+2);

	// The search runs on the result, so a "%d" inside str can be the one that gets replaced.
	i = res.indexOf("%d");
	if (i == -1)
		return res;

	res = res.substring(0, i) + num + res.substring(i+2);
	
	return res;
}
/**
 * Create a string in which successive instances of %s in the format string are
 * replaced by the given strings, in order.
 * @param fmt the format string
 * @param strs the strings
 * @return the resulting string
 */
public static String format(String fmt, String[] strs) {
	String res = fmt;
	for (int i = 0 ; i < strs.length ; ++i) {
		// Each search restarts at the front, so a "%s" inside an earlier inserted string is taken
		// next; leftover strings are dropped once no marker remains.
		int j = res.indexOf("%s");
		if (j == -1)
			return res;
		res = res.substring(0, j) + strs[i] + res.substring(j+2);
	}

	return res;
}
/**
 * Create a string in which successive instances of %d in the format string are
 * replaced by the given integers, in order.
 * @param fmt the format string
 * @param nums the integers
 * @return the resulting string
 */
public static String format(String fmt, int[] nums) {
	String res = fmt;
	for (int i = 0 ; i < nums.length ; ++i) {
		int j = res.indexOf("%d");
		if (j == -1)
			return res;
		res = res.substring(0, j) + nums[i] + res.substring(j+2);
	}
	
	return res;
}
/**
 * Create a string in which the first %s and then successive instances of %d in the format string are
 * replaced by the string and integers, respectively.
 * e.g. "file %s is %d long" formated will give "file name is 1234 long".
 * @param fmt the format string
 * @param str the string
 * @param nums the integers
 * @return the resulting string
 */
public static String format(String fmt, String str, int[] nums) {
	int i = fmt.indexOf("%s");
	if (i == -1)
		return fmt;
	String res = fmt.substring(0,i) + str + fmt.substring(i+2);

	for (i = 0 ; i < nums.length ; ++i) {
		int j = res.indexOf("%d");
		if (j == -1)
			return res;

		res = res.substring(0, j) + nums[i] + res.substring(j+2);
	}
	
	return res;
}
/**
 * Create a string in which successive instances of %s and then of %d in the format string are
 * replaced by the strings and integers, respectively.
 * e.g. "file %s is %d long" formated will give "file name is 1234 long".
 * @param fmt the format string
 * @param strs the strings
 * @param nums the integers
 * @return the resulting string
 */
public static String format(String fmt, String[] strs, int[] nums) {
	String res = fmt;
	// All "%s" markers are filled before any "%d", regardless of their order in fmt.
	for (int i = 0 ; i < strs.length ; ++i) {
		int j = res.indexOf("%s");
		if (j == -1)
			return res;
		res = res.substring(0, j) + strs[i] + res.substring(j+2);
	}

	for (int i = 0 ; i < nums.length ; ++i) {
		int j = res.indexOf("%d");
		if (j == -1)
			return res;
		res = res.substring(0, j) + nums[i] + res.substring(j+2);
	}
	
	return res;
}
}
