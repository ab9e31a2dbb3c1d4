package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskConstraintsFactory;

/**
 * A transaction playback (STM) task of the object model, with its constraints
 * (STMTASKCONSTRAINTS).
 */
public class StmAbstractTask extends Task implements ConstrainedTask
{
    private TaskConstraints m_taskConstraints;

    public StmAbstractTask()
    {
        m_type = Task.STMTASK;
    }

    public StmAbstractTask(String UUID)
    {
        super(UUID);
        m_type = Task.STMTASK;
    }

    public String getTaskTypeName()
    {
        return Task.STMTASK;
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
