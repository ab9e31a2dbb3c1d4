/*
 * Captures a throwable's full stack trace, as printStackTrace prints it, into a string once at
 * construction; toString returns that fixed text.
 */
package com.ibm.commerce.depchecker.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionFormat {

	private static final String COPYRIGHT = " Licensed Materials - Property of " + 
      "Sample Vendor (c) Copyright Sample Vendor 1997, 2002. " + 
      " All Rights Reserved. " + 
      "  US Government Users Restricted Rights - Use, " + 
      "duplication or  disclosure restricted by GSA ADP Schedule " + 
      "Contract with Sample Vendor.";
	private String d_dump;

	public ExceptionFormat(Throwable t) {
		StringWriter dump = new StringWriter();
		t.printStackTrace(new PrintWriter(dump));
		d_dump = dump.toString();
	}

	public String toString() {
		return d_dump;
	}
}
