package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400Message;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.Dictionary;

/**
 * Wizard action that runs one OS/400 CL command through the os400Service and logs returned
 * messages; an empty command name makes it do nothing.
 */
public class as400Command extends WizardAction
{
	private static final String copyright = "(C) Copyright IBM Corporation 2000.";

	private String commandName = "";
	/**
	 * Never null: both setters replace null with an empty value, so the getters and toString need
	 * no null checks.
	 */
	private String[] commandParms = new String[0];


	public void build(WizardBuilderSupport support)
	{
		// Registers the AS/400 support classes with the build so they are packaged with this
		// action.
		IBMAS400PpkUtils.addDependentClasses(support);
		super.build(support);
	}


	public Dictionary buildCategories()
	{
		Dictionary dict = super.buildCategories();
		dict.put("os400ppk", "");
		return dict;
	}


	public void execute(WizardBeanEvent evt)
	{
		// If commandName is null or empty, don't do anything.

		if (getCommandName() != null && !getCommandName().equals(""))
		{
			runCommand();
		}
	}


	/**
	 * formatCommandToExecute formats which command and parameters to use
	 * for a message string
	 *
	 * @arg commandName
	 *  the unqualified name of the command
	 *
	 * @arg commandParms
	 *  the parameters sent to the command. They are separated by spaces
	 */

	private String formatCommandToExecute(
		String commandName,
		String [] commandParms)
	{
		// creates a string that contains the command and parms, separated by
		// spaces

		StringBuffer fullCommand = new StringBuffer();
		if (commandName != null)
		{
			fullCommand.append(commandName);
			if (commandParms != null)
			{
				for (int i = 0; i < commandParms.length; i++)
				{
					// Each parameter is trimmed and preceded by one space, so {" A ", "B"} after
					// "CMD" gives "CMD A B".
					fullCommand.append(
						new StringBuffer( " ").
							append( commandParms[ i].trim ()).toString());
				}
			}
		}
		return fullCommand.toString ();
	}


	public String getCommandName()
	{
		return commandName;
	}


	/**
	 * Returns a copy so callers cannot change the stored parameters; an empty array is returned
	 * rather than null.
	 */
	public String [] getCommandParms()
	{
		if (commandParms == null) return new String [ 0];
		String [] newParms = new String[commandParms.length];
		System.arraycopy(commandParms, 0, newParms, 0, commandParms.length);
		return newParms;
	}


	public void runCommand()
	{
		this.runCommand( getCommandName (), getCommandParms ());
	}


	/**
	 * run the command and log every returned message that is not of type
	 * 1 or 4 as an error
	 */

	public void runCommand(
		String commandName,
		String [] commandParms)
	{
		// if command name is blank, don't do anything.

		if (commandName == null || commandName.equals("")) return;

		String qtyCommandName =
			commandName;

		try
		{
			OS400Service service = (OS400Service)
				getServices().getService("os400Service");

			service.runCLCommand(
				service.getAS400(),
				qtyCommandName,
				commandParms);

			AS400Message [] messages= service.getLastMessageArray();

			// Only messages of type 1 or 4 are skipped; every other type is logged as an error as
			// "ID text", and a null ID prints as "null".
			for (int i = 0; i < messages.length; ++i)
			{
				String msgID = messages[i].getID();
				String msgText = messages[i].getText();
				int sev = messages[i].getType();
				String bothMsgs = new StringBuffer(String.valueOf(msgID)).append(" ").append(msgText).toString();

				if ((sev != 1) && (sev != 4))
				{
					logEvent(this,"err",bothMsgs);
				}
			}
		}
		catch(Exception e)
		{
			return;
		}
	}


	public void setCommandName(String newCommandName)
	{
		// if command name is null, set to "". else, set to that value

		if (newCommandName == null)
			commandName = "";
		else
			commandName = newCommandName;
	}


	/**
	 * Stores a copy of the array, so later changes to the caller's array do not reach this action.
	 */
	public void setCommandParms (String [] newCommandParms)
	{
		if (newCommandParms == null)
			commandParms = new String [ 0];
		else
		{
			String [] temp = new String [ newCommandParms.length];
			System.arraycopy (newCommandParms, 0, temp, 0, newCommandParms.length);
			commandParms = temp;
		}
	}


	public String toString()
	{
		return
			new StringBuffer( "OS/400 Command: command = \"").
			append(
				formatCommandToExecute (
					getCommandName(),
					getCommandParms ())).append("\"").toString();
	}
}
