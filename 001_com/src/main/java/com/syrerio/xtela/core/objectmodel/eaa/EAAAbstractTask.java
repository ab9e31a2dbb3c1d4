package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskConstraintsFactory;

/**
 * A page timing (EAA) task of the object model, with its constraints
 * (EAATASKCONSTRAINTS).
 */
public class EAAAbstractTask extends Task implements ConstrainedTask
{
    private TaskConstraints m_taskConstraints;

    public EAAAbstractTask()
    {
        m_type = Task.EAATASK;
    }

    public EAAAbstractTask(String UUID)
    {
        super(UUID);
        m_type = Task.EAATASK;
    }

    public String getTaskTypeName()
    {
        return Task.EAATASK;
    }

    /** The constraints, read when they are first asked for */
    public TaskConstraints getTaskConstraints()
    {
        if (m_taskConstraints == null && m_taskConstraintsID != null)
        {
            try
            {
                TaskConstraints constraints = TaskConstraintsFactory.createTaskConstraintsSubType(
                    m_taskConstraintsID, TaskConstraints.EAATASKCONSTRAINTS);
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
