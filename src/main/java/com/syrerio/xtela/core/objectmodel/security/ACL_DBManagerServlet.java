package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * Exposes the local ACL_DBManager through the WMI servlet framework; the ACL property name must
 * match the manager's class name.
 */
public class ACL_DBManagerServlet extends WMIServlet {
    
    /** 
     * This method returns the local instance of ACL_DBManager
     */
    public Object getTargetObject() {
        return( ACL_DBManager.localinstance() );
    }
    
    /**
     * This method returns the name of the ACL_DBManager property
     */
    public String getAclPropertyName() {
        return( "ACL_DBManager" );
    }
    
}
