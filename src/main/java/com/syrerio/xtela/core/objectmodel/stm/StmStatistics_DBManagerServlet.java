package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * Servlet wrapper for the local StmStatistics_DBManager; its ACL property name is the manager's
 * class name.
 */
public class StmStatistics_DBManagerServlet extends WMIServlet {
    
    /** 
     * This method returns the local instance of StmStatistics_DBManager
     */
    public Object getTargetObject() {
        return( StmStatistics_DBManager.localinstance() );
    }
    
    /**
     * This method returns the name of the StmStatistics_DBManager property
     */
    public String getAclPropertyName() {
        return( "StmStatistics_DBManager" );
    }
    
}
