/*
 * Holds one string, with null taken as empty, and rewrites it in place through replace; toString
 * gives the current text.
 */
package com.ibm.commerce.depchecker.common;

public class StringEditor {

	private static final String COPYRIGHT = " Licensed Materials - Property of " + 
      "Sample Vendor (c) Copyright Sample Vendor 1997, 2002. " + 
      " All Rights Reserved. " + 
      "  US Government Users Restricted Rights - Use, " + 
      "duplication or  disclosure restricted by GSA ADP Schedule " + 
      "Contract with Sample Vendor.";
	private String d_string;

	public StringEditor(String string) {
		d_string = StringUtils.safeString(string);
	}

	public void replace(String oldStr, String newStr) {
		oldStr = StringUtils.safeString(oldStr);
		newStr = StringUtils.safeString(newStr);

		// An empty search string would match forever
		if(oldStr.length() == 0) {
			return;
		}

		int i = d_string.indexOf(oldStr);
		// Length of each match, used to splice the text around it.
		int skip = oldStr.length();

		while(i > -1) {
			if(newStr == null) {
				d_string = new StringBuffer().append(d_string.substring(0,i)).append(d_string.substring(i + skip)).toString();
				i = d_string.indexOf(oldStr);
			} else {
				d_string = new StringBuffer().append(d_string.substring(0,i)).append(newStr).append(d_string.substring(i + skip)).toString();
				// Searching resumes after the inserted text, so a replacement containing oldStr is
				// not rescanned: replacing "a" with "aa" in "a" gives "aa" and stops.
				i = d_string.indexOf(oldStr, i + newStr.length());
			}
		}
	}

	public String toString() {
		return d_string;
	}
}
