package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The parameters of a task (TASKPARAMETERS row).
 */
public class TaskParameters extends DBManager implements Parameters
{
    public TaskParameters( String uuid )
    {
        set( "UUID", uuid );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException
    { read( "TASKPARAMETERS.read" ); }

    public String getUUID()
    { return getString( "UUID" ); }
}
