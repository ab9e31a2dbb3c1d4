package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The parameters of a task (TASKPARAMETERS row); each task type's parameters
 * extend it with a table of their own.
 */
public class TaskParameters extends DBManager implements Parameters
{
    public TaskParameters(String UUID)
    {
        set("UUID", UUID);
    }

    public void sync() throws DBSyncException, DBNoSuchElementException
    { read("TASKPARAMETERS.read"); }

    public String getUUID()
    { return getString("UUID"); }

    public String getName()
    { return getString("NAME"); }

    public String getType()
    { return getString("TYPE"); }

    public String getDescription()
    { return getString("DESCRIPTION"); }

    public String getCreator()
    { return getString("CREATOR"); }

    public long getCreationTimestamp()
    { return getLong("CREATIONTIMESTAMP"); }

    public String getState()
    { return getString("STATE"); }
}
