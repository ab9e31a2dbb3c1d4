package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * Exposes the local ROLE_DBManager through WMIServlet; the ACL property name repeats the manager's
 * class name.
 */
public class ROLE_DBManagerServlet extends WMIServlet {
    
    /** 
     * This method returns the local instance of ROLE_DBManager
     */
    public Object getTargetObject() {
        return( ROLE_DBManager.localinstance() );
    }
    
    /**
     * This method returns the name of the ROLE_DBManager property
     */
    public String getAclPropertyName() {
        return( "ROLE_DBManager" );
    }
    
}
