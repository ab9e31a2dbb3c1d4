package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * Servlet wrapper that hands the local CERTIFICATE_DBManager to WMIServlet, keyed by an ACL
 * property of the same name.
 */
public class CERTIFICATE_DBManagerServlet extends WMIServlet {
    
    /** 
     * This method returns the local instance of CERTIFICATE_DBManager
     */
    public Object getTargetObject() {
        return( CERTIFICATE_DBManager.localinstance() );
    }
    
    /**
     * This method returns the name of the CERTIFICATE_DBManager property
     */
    public String getAclPropertyName() {
        return( "CERTIFICATE_DBManager" );
    }
    
}
