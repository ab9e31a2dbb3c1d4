package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The constraints of a task (TASKCONSTRAINTS row); a subtype adds the row of its own table.
 */
public class TaskConstraints extends DBManager
{
    /** TYPE of the subtypes */
    public static final String EAATASKCONSTRAINTS = "EAATASKCONSTRAINTS";
    public static final String STMTASKCONSTRAINTS = "STMTASKCONSTRAINTS";
    public static final String CRAWLERTASKCONSTRAINTS = "CRAWLERTASKCONSTRAINTS";

    public TaskConstraints( String uuid )
    {
        set( "UUID", uuid );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException
    { read( "TASKCONSTRAINTS.read" ); }

    public String getUUID()
    { return getString( "UUID" ); }

    public String getType()
    { return getString( "TYPE" ); }

    public String getName()
    { return getString( "NAME" ); }

    public String getDescription()
    { return getString( "DESCRIPTION" ); }

    public String getCreator()
    { return getString( "CREATOR" ); }

    public long getCreationTimestamp()
    { return getLong( "CREATIONTIMESTAMP" ); }

    public String getState()
    { return getString( "STATE" ); }

    /** The EVENTPRIORITYLIST row that gives the priorities of the task's events */
    public int getPriorityListID()
    { return getInt( "PRIORITYLISTID" ); }
}
