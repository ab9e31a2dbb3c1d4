package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;

/**
 * A site crawler task of the object model.
 */
public class CrawlerAbstractTask extends ConstrainedTask
{
    public CrawlerAbstractTask()
    {
        m_type = Task.CRAWLERTASK;
    }

    public CrawlerAbstractTask(String UUID)
    {
        super(UUID);
        m_type = Task.CRAWLERTASK;
    }

    public String getTaskTypeName()
    {
        return Task.CRAWLERTASK;
    }

    protected String getTaskConstraintsType()
    {
        return TaskConstraints.CRAWLERTASKCONSTRAINTS;
    }
}
