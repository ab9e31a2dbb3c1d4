package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;
import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.util.MissingResourceException;

public class AuthServlet extends WMIServlet {

    public AuthServlet()
    {
        super();
    } // end public AuthServlet()

    /**
     * The no-argument form always fails; callers must use the overload that takes an
     * Authorization.
     */
    public Object getTargetObject() throws WmiException
    {
        throw ( new WmiException( "authorization object required" ) );
    } // end public Object getTargetObject()

    public Object getTargetObject( final Authorization auth )
    {
        // Each call builds a new AuthService for the caller's principal.
        return ( new AuthService( auth.getPrincipal() ) );
    } // end public Object getTargetObject()

    public String getAclName()
    {
        // Defaults to "Auth" when there are no ACL resources or the key is missing.
        String aclName = new String( "Auth" );

        if ( fgAclResources == null )
            return ( aclName );
        try {
            aclName = fgAclResources.getString( "Auth" );
        } catch ( MissingResourceException mre ) {
        } // end try
        return ( aclName );
    } // end public String getAclName()
} // end public class AuthServlet extends WMIServlet
