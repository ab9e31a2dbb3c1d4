package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * Servlet wrapper for the local StmTaskParameters_DBManager; its ACL property name is the
 * manager's class name.
 */
public class StmTaskParameters_DBManagerServlet extends WMIServlet {
    
    /** 
     * This method returns the local instance of StmTaskParameters_DBManager
     */
    public Object getTargetObject() {
        return( StmTaskParameters_DBManager.localinstance() );
    }
    
    /**
     * This method returns the name of the StmTaskParameters_DBManager property
     */
    public String getAclPropertyName() {
        return( "StmTaskParameters_DBManager" );
    }
    
}
