package com.syrerio.cmismp.util;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;

/**
 * Command-line bean for "cmoptions". Its first argument names a response file that is published as
 * a system property.
 */
public class CmOptions extends CommandLineBean {

public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// define the command-line option that triggers this bean
	public CommandLineOption getOption() {
		return new CommandLineOption( "cmoptions" );
	}

	// this method is invoked if the option defined
	// in getOption() is specified on the command-line
	public boolean execute( Wizard wizard, String[] arguments ) {

		// Without an argument nothing is set; only the first argument is used and any others are
		// ignored.
		if (arguments.length >= 1) {
			String responseFile = arguments[0];
			System.out.println("DEBUG: " + responseFile);
			// The path is passed on through the "localhost.responseFile" system property, so later
			// readers must run in the same JVM after this bean.
			System.setProperty("localhost.responseFile", responseFile);
		}
		return true;
	}
}
