package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence_DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;

import com.syrerio.xtela.core.objectmodel.common.Task_DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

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

    /** task states on an endpoint (TASKMAP) */
    public static final String INCOMPLETE = "INCOMPLETE";
    public static final String COMPLETED = "COMPLETED";

    private String[] m_endpointIds = null;
    private TaskSchedule m_taskSchedule = null;

    /** columns as subclasses that run the task read them (kept in step with the row) */
    protected String m_UUID;
    protected String m_name;
    protected String m_endPointID;
    protected String m_state;
    protected Parameters m_taskParameters;

    public Task()
    {
    }

    public Task( String uuid )
    {
        set( "UUID", uuid );
    }

    /** The ids of the tasks that an endpoint has still to run (TASKMAP) */
    public static String[] getTaskIdsForEndpoint( String endPointID ) throws DBSyncException
    {
        Vector rows = fromText( isRemote()
            ? (String) callServer( Task_DBManager.class, "readAllTaskIdsOnEndPoint", new String[] { endPointID } )
            : Task_DBManager.localinstance().readAllTaskIdsOnEndPoint( endPointID ) );
        String[] ids = new String[rows.size()];
        for ( int i = 0; i < ids.length; i++ )
            ids[i] = (String) ((Map) rows.elementAt( i )).get( "TASKID" );
        return ids;
    }

    /** Called by its TaskController before the first execute; false keeps the task from running */
    public boolean start()
    { return true; }

    /** One run of the task */
    public void execute() throws ExecutionFailedException
    { }

    /** Called by its TaskController when the task is stopped, with the status it ends with */
    public void stop( int returnStatus )
    { }

    /** Records the task's state on its endpoint (TASKMAP) */
    public void updateTaskMap() throws DBPersistException
    {
        if ( !isRemote() )
        {
            Task_DBManager.localinstance().updateTaskMap( getUUID(), getEndPointID(), getState() );
            return;
        }
        try
        { callServer( Task_DBManager.class, "updateTaskMap", new String[] { getUUID(), getEndPointID(), getState() } ); }
        catch ( DBSyncException e )
        { throw new DBPersistException( e.getMessage() ); }
    }

    protected void set( String col, Object value )
    {
        super.set( col, value );
        fields();
    }

    protected void loaded( Map row )
    {
        super.loaded( row );
        fields();
    }

    public void load( ResultSet rs ) throws SQLException
    {
        super.load( rs );
        fields();
    }

    private void fields()
    {
        m_UUID = getString( "UUID" );
        m_name = getString( "NAME" );
        m_endPointID = getString( "ENDPOINTID" );
        m_state = getString( "STATE" );
    }

    /** The task's type (TYPE) */
    public String getTaskTypeName()
    { return getType(); }

    public boolean sync() throws DBSyncException, DBNoSuchElementException
    {
        read( "TASK.read", Task_DBManager.class, "readTask", getUUID() );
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

    public String getTaskID()
    { return getUUID(); }

    public void setType( String value )
    { set( "TYPE", value ); }

    public long getCreationTimestamp()
    { return getLong( "CREATIONTIMESTAMP" ); }

    public void setCreationTimestamp( long value )
    { set( "CREATIONTIMESTAMP", new Long( value ) ); }

    public String getTaskParametersID()
    { return getString( "TASKPARAMETERSID" ); }

    public void setTaskParametersID( String value )
    { set( "TASKPARAMETERSID", value ); }

    public String getTaskScheduleID()
    { return getString( "TASKSCHEDULEID" ); }

    public void setTaskScheduleID( String value )
    { set( "TASKSCHEDULEID", value ); }

    public void setTaskConstraintsID( String value )
    { set( "TASKCONSTRAINTSID", value ); }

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

    /** The schedule set on this task, else the one its row names */
    public TaskSchedule getTaskSchedule() throws DBSyncException, DBNoSuchElementException
    {
        if ( m_taskSchedule != null )
            return m_taskSchedule;
        TaskSchedule ts = new TaskSchedule( getString( "TASKSCHEDULEID" ) );
        ts.sync();
        return ts;
    }

    public void setTaskSchedule( TaskSchedule ts )
    {
        m_taskSchedule = ts;
        set( "TASKSCHEDULEID", ts.getScheduleID() );
    }

    /** The task's parameters as the subtype of their TYPE, or null when it has none */
    public Parameters getParameters() throws DBSyncException, DBNoSuchElementException
    {
        if ( get( "TASKPARAMETERSID" ) == null )
            return null;
        TaskParameters p = new TaskParameters( getString( "TASKPARAMETERSID" ) );
        p.sync();
        TaskParameters sub = TaskParameters.createTaskParametersSubType( p.getUUID(), p.getType() );
        try
        { sub.sync(); }
        catch ( DBNoSuchElementException e )
        { return p; } // no row of its type's own table: the common parameters only
        return sub;
    }

    public void setParameters( Parameters parameters )
    { set( "TASKPARAMETERSID", ((TaskParameters) parameters).getUUID() ); }
}
