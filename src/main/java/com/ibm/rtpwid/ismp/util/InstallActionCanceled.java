/*
 * Install action that confirms a cancel only when the user answers Yes, recording this in the
 * InstallActionCanceled system property before handing off to the default confirmation.
 */
package com.ibm.rtpwid.ismp.util;

import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.util.UserInputResponse;

public class InstallActionCanceled extends InstallAction
{
	public boolean isCancelConfirmed( UserInputResponse response )
	{
		if( response.getResponse().equals( "Yes" ) )
        {
            System.setProperty( "InstallActionCanceled", "True" );
            return super.isCancelConfirmed( response );
        }
        
        return false;
	}
}
