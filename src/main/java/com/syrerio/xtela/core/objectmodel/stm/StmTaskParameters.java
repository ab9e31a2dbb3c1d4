package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.TaskParameters;

/**
 * The parameters of a synthetic transaction task (TASKPARAMETERS and STMTASKPARAMETERS rows).
 */
public class StmTaskParameters extends TaskParameters {
    public StmTaskParameters( String uuid ) {
        super( uuid );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        super.sync();
        read( "STMTASKPARAMETERS.read" );
    }

    /** The URL of the XML definition of the transactions */
    public String getXmlTransDefUrl() {
        return getString( "XMLTRANSDEFURL" );
    }
}
