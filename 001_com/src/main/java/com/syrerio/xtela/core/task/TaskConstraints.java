package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The constraints of a task (TASKCONSTRAINTS row); each task type's constraints
 * extend it with a table of their own.
 */
public class TaskConstraints extends DBManager
{
    /** types of task constraints */
    public static final String EAATASKCONSTRAINTS = "EAATASKCONSTRAINTS";
    public static final String STMTASKCONSTRAINTS = "STMTASKCONSTRAINTS";
    public static final String CRAWLERTASKCONSTRAINTS = "CRAWLERTASKCONSTRAINTS";

    public TaskConstraints(String UUID)
    {
        set("UUID", UUID);
    }

    public void sync() throws DBSyncException, DBNoSuchElementException
    { read("TASKCONSTRAINTS.read"); }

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

    /** The event priority list of the events this task raises */
    public int getPriorityListID()
    { return getInt("PRIORITYLISTID"); }

    public String getState()
    { return getString("STATE"); }
}
