/*
 * Resolver method named DC that finds a DependencyChecker bean in the active wizard tree by its
 * resolved bean id and returns one of its properties.
 */
package com.ibm.rtpwid.ismp.util;

import com.ibm.rtpwid.ismp.wizard.actions.DependencyChecker;
import com.ibm.rtpwid.ismp.wizard.actions.InitializeToolkit;
import com.installshield.util.StringResolver;
import com.installshield.util.StringResolverException;
import com.installshield.util.StringResolverMethod;

public class DependencyCheckerStringResolver extends StringResolverMethod
{
	public String getName()
	{
		return "DC";
	}
	
	public String invokeWithValidation( String[] args ) throws StringResolverException
	{
		// With no arguments it returns an empty string; otherwise args[1] and args[2] are passed
		// to getProperty as given, without being resolved.
		if( args.length == 0 )
			return "";
		
		DependencyChecker dc = (DependencyChecker)InitializeToolkit.getActiveWizardTree().findWizardBean( new StringResolver().resolve( args[0] ) );
		return dc.getProperty( args[1], args[2] );
	}
	
	public String invoke( String[] args )
	{
		try
		{
			return invokeWithValidation( args );
		}
		catch( StringResolverException e )
		{
			return "";
		}
	}
}
