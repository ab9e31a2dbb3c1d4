package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;

/**
 * A transaction recording (STMR) task of the object model.
 */
public class STMRAbstractTask extends ConstrainedTask
{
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

    protected String getTaskConstraintsType()
    {
        return TaskConstraints.STMTASKCONSTRAINTS;
    }
}
