package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;

/**
 * A page timing (EAA) task of the object model.
 */
public class EAAAbstractTask extends ConstrainedTask
{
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

    protected String getTaskConstraintsType()
    {
        return TaskConstraints.EAATASKCONSTRAINTS;
    }
}
