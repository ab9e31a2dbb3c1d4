package com.syrerio.xtela.core.objectmodel.stm;

/**
 * The object-model side of a transaction recording task (TASK row of TYPE STMRTASK).
 */
public class STMRAbstractTask extends StmAbstractTask {
    public STMRAbstractTask() {
        set( "TYPE", STMRTASK );
    }

    public STMRAbstractTask( String uuid ) {
        super( uuid );
        set( "TYPE", STMRTASK );
    }
}
