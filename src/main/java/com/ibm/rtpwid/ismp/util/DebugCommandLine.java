/*
 * Adds the command-line option rtpwid.debug, flagged for early execution, which sets the is.debug
 * system property to 1.
 */
package com.ibm.rtpwid.ismp.util;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;

public class DebugCommandLine extends CommandLineBean
{
	public CommandLineOption getOption()
	{
		return new CommandLineOption("rtpwid.debug");
	}

	public boolean execute(Wizard wizard, String[] args)
	{
		System.setProperty("is.debug", "1");
		
		return true;
	}

	public boolean getEarlyExecution()
	{
		return true;
	}
}
