package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * Servlet wrapper for the local StmTransConstraints_DBManager; the ACL property string must keep
 * matching that class name.
 */
public class StmTransConstraints_DBManagerServlet extends WMIServlet {
    
    /** 
     * This method returns the local instance of StmTransConstraints_DBManager
     */
    public Object getTargetObject() {
        return( StmTransConstraints_DBManager.localinstance() );
    }
    
    /**
     * This method returns the name of the StmTransConstraints_DBManager property
     */
    public String getAclPropertyName() {
        return( "StmTransConstraints_DBManager" );
    }
    
}
