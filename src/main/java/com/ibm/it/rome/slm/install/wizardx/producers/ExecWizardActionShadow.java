package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.actions.ExecWizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

/**
 * Title: Execute Wizard Action Shadow
 * Description: shadow class for the ExecWizardAction. This class override some methods
 * to customize our needs
 */
public class ExecWizardActionShadow extends ExecWizardAction
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public void build( WizardBuilderSupport builder )
	{
		try
		{
			super.build(builder);

			builder.putClass( (consumeRunTLMGenericCommandClass == null ? (consumeRunTLMGenericCommandClass = classForName("com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand")) : consumeRunTLMGenericCommandClass).getName() );
			builder.putClass( (runGenericCommandProductActionClass == null ? (runGenericCommandProductActionClass = classForName("com.syrerio.cmismp.product.actions.RunGenericCommandProductAction")) : runGenericCommandProductActionClass).getName() );
			// This class itself is also registered, since it replaces ExecWizardAction at run
			// time.
			builder.putClass( this.getClass().getName() );

		}
		catch (Exception ex)
		{
			// Any build failure is reduced to this single log line and the cause is dropped.
			builder.logEvent( this , "err" , "Unable to build " + this.getClass().getName());
		}
	}

	/**
	 * Overrides the execute() method for the wizard
	 * @param evt event
	 */
	public void execute( WizardBeanEvent evt )
	{
		logEvent( this , "dbg" , "Start execute()" );

		Consumable c = new ConsumeRunTLMGenericCommand(getRealCommand(), getRealDescription());
		// The consume time of "10" is a fixed value handed to the consumable.
		c.setConsumeTime("10");

		//standard code to add the command to the consumerStore
		String				previousBeanId 			    = null;
		if ( ConsumerStore.getSize() > 0 )
		{
			previousBeanId = ConsumerStore.getLastKey();
		}

		// Added directly with this bean id; the last key read above makes it depend on the
		// previously queued item.
		ConsumerStore.add ( this.getBeanId(), c );

		if ( previousBeanId != null )
		{
			ConsumerStore.addToItemDependFrom ( this.getBeanId(), previousBeanId );
		}

		logEvent( this , "dbg" , "Stop execute()" );

	}

	/**
	 * Returns the command string to be executed.
	 * The command and every single argument can contain variables that are
	 * substituted with their runtime values; arguments containing spaces are quoted.
	 * @return the command string
	 */
	public String getRealCommand()
	{
		String cmdStr = "";
		// Check if the command has spaces
		boolean needQuotes = false;
		boolean arguments = false;
		try
		{
			// Resolve the path of the command
			String realCmd = "";
			if( this.getCommand() != null)
			{
				realCmd = FileUtils.canonizePath( resolveString( this.getCommand() ) );
			}

			// A space at index 0 or 1 does not trigger quoting; only a space from index 2 on does.
			if(realCmd.indexOf(" ")>1)
			{
				needQuotes = true;
				cmdStr = addQuoteToString( realCmd );
			}
			else
			{
				cmdStr = realCmd;
			}

			// Append all parameters resolved
			String[] execArgs = this.getArguments();
			if ( execArgs != null )
			{
				// Handle parameters
				for( int i = 0; i < execArgs.length; ++i )
				{
					// Resolve the argument
					arguments = true;
					// use trim to delete the need for spaces and correctly enable quotes
					// when necessary
					String temp = (FileUtils.canonizePath( resolveString( execArgs[i] ) )).trim();
					if(temp.indexOf(" ")>1)
					{
						temp = addQuoteToString( temp );
					}
					cmdStr = cmdStr + " "+temp;
				}
			}
		}
		catch( Throwable t )
		{
			// On failure, the command built so far is still returned.
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString(t) );
		}

		if( OSInfo.getInstance().isWindows())
		{
			// On Windows, a quoted command with arguments gets wrapped again, e.g. "\"C:\a
			// b\x.exe\" -y" becomes ""C:\a b\x.exe" -y".
			if(needQuotes && arguments)
				cmdStr = addQuoteToString(cmdStr);
		}

		logEvent( this , "dbg" , "Command: "+cmdStr );
		return cmdStr;
	}

	public String addQuoteToString(String str)
	{
		return "\""+str+"\"";
	}

	/**
	 * Returns the real command description
	 * @return the description string
	 */
	public String getRealDescription()
	{
		String d = this.getDescription();
		// A blank or null description falls back to the fixed text.
		if ( d!=null && d.trim().length()>0 )
		{
			return resolveString ( d.trim() );
		}
		else
		{
			return "Running command";
		}
	}

    // lazily loaded classes registered with the builder
    static Class consumeRunTLMGenericCommandClass;
    static Class runGenericCommandProductActionClass;
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
