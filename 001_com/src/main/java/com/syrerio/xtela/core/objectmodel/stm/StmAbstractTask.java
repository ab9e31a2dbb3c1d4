package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;

/**
 * A transaction playback (STM) task of the object model.
 */
public class StmAbstractTask extends ConstrainedTask
{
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

    protected String getTaskConstraintsType()
    {
        return TaskConstraints.STMTASKCONSTRAINTS;
    }
}
