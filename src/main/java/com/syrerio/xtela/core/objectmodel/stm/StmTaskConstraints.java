/*
 * Reads a transaction playback task's constraints into one object in two steps and exposes its
 * service-time and round-trip-time limits as longs.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.TaskConstraints;

/**
 * The constraints of a transaction playback task (TASKCONSTRAINTS and STMTASKCONSTRAINTS rows).
 */
public class StmTaskConstraints extends TaskConstraints {
    public StmTaskConstraints( String uuid ) {
        super( uuid );
    }

    public long getServiceTimeConstraint() {
        return getLong( "SERVICETIMECONSTRAINT" );
    }

    public long getRoundTripTimeConstraint() {
        return getLong( "ROUNDTRIPTIMECONSTRAINT" );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        // The general constraint columns are read first through the parent, and then the
        // STM-specific ones are added to the same object.
        super.sync();
        read( "STMTASKCONSTRAINTS.read" );
    }
}
