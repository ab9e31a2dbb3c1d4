package com.syrerio.cmismp.util;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;

/**
 * Command-line bean that registers the "cmdump" option. It takes no action of its own.
 */
public class CmDump extends CommandLineBean {

public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	// constructor
	public CmDump() {
	}

	// define the command-line option that triggers this bean
	public CommandLineOption getOption() {
		return new CommandLineOption( "cmdump" );
	}

	// this method is invoked if the option defined
	// in getOption() is specified on the command-line
	public boolean execute( Wizard wizard, String[] arguments ) {

		// return true to allow wizard to run,
		// or false to block it
		return true;
	}
}
