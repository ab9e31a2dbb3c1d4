package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.task.Task;

/**
 * A web-services analysis (CSWI) task of the object model; the data-warehouse
 * loader runs it on its endpoint.
 */
public class CSWIAbstractTask extends Task
{
    public CSWIAbstractTask()
    {
        m_type = Task.CSWITASK;
    }

    public CSWIAbstractTask(String UUID)
    {
        super(UUID);
        m_type = Task.CSWITASK;
    }

    public String getTaskTypeName()
    {
        return Task.CSWITASK;
    }
}
