package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.task.ConstrainedTask;

/**
 * The object-model side of a transaction playback task (TASK row of TYPE STMTASK).
 */
public class StmAbstractTask extends ConstrainedTask {
    public StmAbstractTask() {
        set( "TYPE", STMTASK );
    }

    public StmAbstractTask( String uuid ) {
        super( uuid );
        set( "TYPE", STMTASK );
    }
}
