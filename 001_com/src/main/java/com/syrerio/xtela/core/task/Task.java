package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.common.Task_DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence_DBManager;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

/**
 * A task (TASK row): what an endpoint runs, when (its TaskSchedule), with
 * what (its Parameters) and assigned to which endpoints (TASKMAP). A
 * TaskController runs it: start, then execute as its schedule says, then stop.
 */
public class Task extends DBManager
{
    /** task types */
    public static final String EAATASK = "EAATASK";
    public static final String STMTASK = "STMTASK";
    public static final String STMRTASK = "STMRTASK";
    public static final String CRAWLERTASK = "CRAWLERTASK";
    public static final String CSWITASK = "CSWITASK";

    /** states of a task on an endpoint */
    public static final String COMMITTED = "COMMITTED";
    public static final String INCOMPLETE = "INCOMPLETE";
    public static final String COMPLETED = "COMPLETED";

    protected String m_UUID;
    protected String m_name;
    protected String m_type;
    protected String m_description;
    protected String m_creator;
    protected long m_creationTimestamp;
    protected String m_taskConstraintsID;
    protected String m_taskParametersID;
    protected String m_taskScheduleID;
    protected String m_endPointID;
    protected String m_state;
    protected Parameters m_taskParameters;
    protected TaskSchedule m_taskSchedule;
    protected String[] m_endpointIds;

    public Task()
    {
    }

    public Task(String UUID)
    {
        m_UUID = UUID;
    }

    /** The ids of the tasks that an endpoint has still to run */
    public static String[] getTaskIdsForEndpoint(String endPointID) throws DBSyncException
    {
        Vector rows = fromText(Task_DBManager.localinstance().readAllTaskIdsOnEndPoint(endPointID));
        String[] ids = new String[rows.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = (String) ((Map) rows.elementAt(i)).get("TASKID");
        return ids;
    }

    // ------------------------------------------------------------ running

    /** Called once before the first execute; false keeps the task from running */
    public boolean start()
    {
        return true;
    }

    /** One run of the task */
    public void execute() throws ExecutionFailedException
    {
    }

    /** Called when the task is stopped, with the status it ends with */
    public void stop(int returnStatus)
    {
    }

    public String getTaskTypeName()
    {
        return m_type;
    }

    // ------------------------------------------------------------ persistence

    public boolean sync() throws DBSyncException, DBNoSuchElementException
    {
        set("UUID", m_UUID);
        read("TASK.read");
        fromValues();
        return true;
    }

    public void load(ResultSet rs) throws SQLException
    {
        super.load(rs);
        fromValues();
    }

    /** Writes the task, its schedule and its parameters, and assigns it to its endpoints */
    public void persist() throws DBPersistException
    {
        try
        {
            boolean isNew = (m_UUID == null);
            if (isNew)
                m_UUID = String.valueOf(Sequence_DBManager.localinstance().nextval("taskid"));
            if (m_taskSchedule != null)
            {
                m_taskSchedule.persist();
                m_taskScheduleID = m_taskSchedule.getScheduleID();
            }
            if (m_taskParameters instanceof TaskParameters)
                m_taskParametersID = ((TaskParameters) m_taskParameters).getUUID();
            if (m_creationTimestamp == 0)
                m_creationTimestamp = System.currentTimeMillis();
            toValues();
            write("TASK");
            for (int i = 0; m_endpointIds != null && i < m_endpointIds.length; i++)
                execSQL("INSERT INTO TASKMAP (TASKID, ENDPOINTID, STATE) VALUES (?, ?, ?)",
                        new Object[] { m_UUID, m_endpointIds[i], COMMITTED });
        }
        catch (DBSyncException e)
        { throw new DBPersistException(e.getMessage()); }
        catch (DBNoSuchElementException e)
        { throw new DBPersistException(e.getMessage()); }
        catch (SQLException e)
        { throw new DBPersistException(e.getMessage()); }
    }

    public void delete() throws DBDeleteException
    {
        try
        {
            execSQL("DELETE FROM TASKMAP WHERE TASKID = ?", new Object[] { m_UUID });
            execSQL("DELETE FROM TASK WHERE UUID = ?", new Object[] { m_UUID });
        }
        catch (SQLException e)
        { throw new DBDeleteException(e.getMessage()); }
    }

    /** Records the state of this task on its endpoint */
    public void updateTaskMap() throws DBPersistException
    {
        Task_DBManager.localinstance().updateTaskMap(m_UUID, m_endPointID, m_state);
    }

    private void fromValues()
    {
        m_UUID = getString("UUID");
        m_name = getString("NAME");
        m_type = getString("TYPE");
        m_description = getString("DESCRIPTION");
        m_creator = getString("CREATOR");
        m_creationTimestamp = getLong("CREATIONTIMESTAMP");
        m_taskConstraintsID = getString("TASKCONSTRAINTSID");
        m_taskParametersID = getString("TASKPARAMETERSID");
        m_taskScheduleID = getString("TASKSCHEDULEID");
        m_endPointID = getString("ENDPOINTID");
        m_state = getString("STATE");
    }

    private void toValues()
    {
        set("UUID", m_UUID);
        set("NAME", m_name);
        set("TYPE", m_type == null ? getTaskTypeName() : m_type);
        set("DESCRIPTION", m_description);
        set("CREATOR", m_creator);
        set("CREATIONTIMESTAMP", new Long(m_creationTimestamp));
        set("TASKCONSTRAINTSID", m_taskConstraintsID);
        set("TASKPARAMETERSID", m_taskParametersID);
        set("TASKSCHEDULEID", m_taskScheduleID);
        set("ENDPOINTID", m_endPointID);
        set("STATE", m_state);
    }

    // ------------------------------------------------------------ properties

    public String getUUID()
    { return m_UUID; }

    public String getTaskID()
    { return m_UUID; }

    public String getName()
    { return m_name; }

    public void setName(String name)
    { m_name = name; }

    public String getType()
    { return m_type; }

    public void setType(String type)
    { m_type = type; }

    public String getDescription()
    { return m_description; }

    public void setDescription(String description)
    { m_description = description; }

    public String getCreator()
    { return m_creator; }

    public void setCreator(String creator)
    { m_creator = creator; }

    public long getCreationTimestamp()
    { return m_creationTimestamp; }

    public void setCreationTimestamp(long creationTimestamp)
    { m_creationTimestamp = creationTimestamp; }

    public String getTaskConstraintsID()
    { return m_taskConstraintsID; }

    public void setTaskConstraintsID(String id)
    { m_taskConstraintsID = id; }

    public String getTaskParametersID()
    { return m_taskParametersID; }

    public void setTaskParametersID(String id)
    { m_taskParametersID = id; }

    public String getTaskScheduleID()
    { return m_taskScheduleID; }

    public void setTaskScheduleID(String id)
    { m_taskScheduleID = id; }

    public String getEndPointID()
    { return m_endPointID; }

    public void setEndPointID(String id)
    { m_endPointID = id; }

    public void setEndPoint(EndPoint endPoint)
    { m_endPointID = endPoint.getUUID(); }

    public void setEndpointIds(String[] ids)
    {
        m_endpointIds = ids;
        if (ids != null && ids.length > 0)
            m_endPointID = ids[0];
    }

    public String getState()
    { return m_state; }

    public void setState(String state)
    { m_state = state; }

    /** The schedule, read when it is first asked for */
    public TaskSchedule getTaskSchedule()
    {
        if (m_taskSchedule == null && m_taskScheduleID != null)
        {
            TaskSchedule schedule = new TaskSchedule(m_taskScheduleID);
            try
            {
                schedule.sync();
                m_taskSchedule = schedule;
            }
            catch (Exception e)
            { e.printStackTrace(); }
        }
        return m_taskSchedule;
    }

    public void setTaskSchedule(TaskSchedule schedule)
    { m_taskSchedule = schedule; }

    /** The parameters, read when first asked for as plain task parameters; subtypes read their own */
    public Parameters getParameters()
    {
        if (m_taskParameters == null && m_taskParametersID != null)
        {
            TaskParameters parameters = new TaskParameters(m_taskParametersID);
            try
            {
                parameters.sync();
                m_taskParameters = parameters;
            }
            catch (Exception e)
            { e.printStackTrace(); }
        }
        return m_taskParameters;
    }

    public void setParameters(Parameters parameters)
    { m_taskParameters = parameters; }
}
