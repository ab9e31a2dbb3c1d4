package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * Servlet wrapper for the local StmTaskConstraints_DBManager; the ACL property string must keep
 * matching that class name.
 */
public class StmTaskConstraints_DBManagerServlet extends WMIServlet {
    
    /** 
     * This method returns the local instance of StmTaskConstraints_DBManager
     */
    public Object getTargetObject() {
        return( StmTaskConstraints_DBManager.localinstance() );
    }
    
    /**
     * This method returns the name of the StmTaskConstraints_DBManager property
     */
    public String getAclPropertyName() {
        return( "StmTaskConstraints_DBManager" );
    }
    
}
