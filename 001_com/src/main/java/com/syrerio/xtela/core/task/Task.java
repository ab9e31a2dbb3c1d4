package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence_DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;

import java.sql.SQLException;

/**
 * A task (TASK row): what an endpoint runs, with its schedule, parameters and constraints; its
 * assignment to endpoints is kept in TASKMAP. A new task takes its UUID from the taskid sequence.
 */
public class Task extends DBManager
{
    public static final String EAATASK = "EAATASK";
    public static final String STMTASK = "STMTASK";
    public static final String STMRTASK = "STMRTASK";
    public static final String CRAWLERTASK = "CRAWLERTASK";
    public static final String CSWITASK = "CSWITASK";

    private String[] m_endpointIds = null;

    public Task()
    {
    }

    public Task( String uuid )
    {
        set( "UUID", uuid );
    }

    /** The task's type (TYPE) */
    public String getTaskTypeName()
    { return getType(); }

    public boolean sync() throws DBSyncException, DBNoSuchElementException
    {
        read( "TASK.read" );
        return true;
    }

    /** Writes the task; a new one also gets its TASKMAP row on each of its endpoints */
    public void persist() throws DBPersistException
    {
        boolean isNew = !m_synced;
        try
        {
            if ( isNew && get( "UUID" ) == null )
                set( "UUID", String.valueOf( Sequence_DBManager.localinstance().nextval( "taskid" ) ) );
            if ( get( "CREATIONTIMESTAMP" ) == null )
                set( "CREATIONTIMESTAMP", new Long( System.currentTimeMillis() ) );
            write( "TASK" );
            for ( int i = 0; isNew && m_endpointIds != null && i < m_endpointIds.length; i++ )
                execSQL( "INSERT INTO TASKMAP VALUES (?, ?, ?)", new Object[] { getUUID(), m_endpointIds[i], "COMMITTED" } );
        }
        catch ( XtelaDBException e )
        { throw new DBPersistException( e.getMessage() ); }
        catch ( SQLException e )
        { throw new DBPersistException( e.getMessage() ); }
    }

    public String getUUID()
    { return getString( "UUID" ); }

    public String getName()
    { return getString( "NAME" ); }

    public String getType()
    { return getString( "TYPE" ); }

    public String getDescription()
    { return getString( "DESCRIPTION" ); }

    public String getCreator()
    { return getString( "CREATOR" ); }

    public String getTaskConstraintsID()
    { return getString( "TASKCONSTRAINTSID" ); }

    public String getEndPointID()
    { return getString( "ENDPOINTID" ); }

    public String getState()
    { return getString( "STATE" ); }

    public void setName( String value )
    { set( "NAME", value ); }

    public void setDescription( String value )
    { set( "DESCRIPTION", value ); }

    public void setCreator( String value )
    { set( "CREATOR", value ); }

    public void setState( String value )
    { set( "STATE", value ); }

    public void setEndPointID( String value )
    { set( "ENDPOINTID", value ); }

    public void setEndPoint( EndPoint endpoint )
    { setEndPointID( endpoint.getUUID() ); }

    /** The endpoints the task runs on; the first is its ENDPOINTID */
    public void setEndpointIds( String[] ids )
    {
        m_endpointIds = ids;
        set( "ENDPOINTID", ids.length > 0 ? ids[0] : null );
    }

    public TaskSchedule getTaskSchedule() throws DBSyncException, DBNoSuchElementException
    {
        TaskSchedule ts = new TaskSchedule( getString( "TASKSCHEDULEID" ) );
        ts.sync();
        return ts;
    }

    public void setTaskSchedule( TaskSchedule ts )
    { set( "TASKSCHEDULEID", ts.getScheduleID() ); }

    /** The task's parameters, or null when it has none */
    public Parameters getParameters() throws DBSyncException, DBNoSuchElementException
    {
        if ( get( "TASKPARAMETERSID" ) == null )
            return null;
        TaskParameters p = new TaskParameters( getString( "TASKPARAMETERSID" ) );
        p.sync();
        return p;
    }

    public void setParameters( Parameters parameters )
    { set( "TASKPARAMETERSID", ((TaskParameters) parameters).getUUID() ); }
}
