package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskConstraintsFactory;

/**
 * A transaction recording (STMR) task of the object model, with its constraints
 * (STMTASKCONSTRAINTS).
 */
public class STMRAbstractTask extends Task implements ConstrainedTask
{
    private TaskConstraints m_taskConstraints;

    public STMRAbstractTask()
    {
        m_type = Task.STMRTASK;
    }

    public STMRAbstractTask(String UUID)
    {
        super(UUID);
        m_type = Task.STMRTASK;
    }

    public String getTaskTypeName()
    {
        return Task.STMRTASK;
    }

    /** The constraints, read when they are first asked for */
    public TaskConstraints getTaskConstraints()
    {
        if (m_taskConstraints == null && m_taskConstraintsID != null)
        {
            try
            {
                TaskConstraints constraints = TaskConstraintsFactory.createTaskConstraintsSubType(
                    m_taskConstraintsID, TaskConstraints.STMTASKCONSTRAINTS);
                constraints.sync();
                m_taskConstraints = constraints;
            }
            catch (Exception e)
            { e.printStackTrace(); }
        }
        return m_taskConstraints;
    }

    public void setTaskConstraints(TaskConstraints taskConstraints)
    {
        m_taskConstraints = taskConstraints;
        m_taskConstraintsID = taskConstraints.getUUID();
    }
}
