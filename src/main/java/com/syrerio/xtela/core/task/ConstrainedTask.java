/*
 * Adds to Task a link to a constraints row, which is read back as the constraints subtype that the
 * row's own type names.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * A task with constraints (TASKCONSTRAINTSID) whose violation raises events.
 */
public class ConstrainedTask extends Task
{
    public ConstrainedTask()
    {
    }

    public ConstrainedTask( String uuid )
    {
        super( uuid );
    }

    /** The task's constraints, or null when it has none */
    public TaskConstraints getTaskConstraints() throws DBSyncException, DBNoSuchElementException
    {
        // A task without a constraints id gets null rather than an exception.
        if ( get( "TASKCONSTRAINTSID" ) == null )
            return null;
        TaskConstraints tc = new TaskConstraints( getTaskConstraintsID() );
        tc.sync();
        // The generic row was read only to learn its type; the subtype object is then synced again
        // to load its own columns.
        tc = TaskConstraintsFactory.createTaskConstraintsSubType( getTaskConstraintsID(), tc.getType() );
        tc.sync();
        return tc;
    }

    public void setTaskConstraints( TaskConstraints taskConstraints )
    { set( "TASKCONSTRAINTSID", taskConstraints.getUUID() ); }
}
