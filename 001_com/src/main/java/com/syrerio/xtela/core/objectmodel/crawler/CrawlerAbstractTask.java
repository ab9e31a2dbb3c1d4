package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskConstraintsFactory;

/**
 * A site crawler task of the object model, with its constraints
 * (CRAWLERTASKCONSTRAINTS).
 */
public class CrawlerAbstractTask extends Task implements ConstrainedTask
{
    private TaskConstraints m_taskConstraints;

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

    /** The constraints, read when they are first asked for */
    public TaskConstraints getTaskConstraints()
    {
        if (m_taskConstraints == null && m_taskConstraintsID != null)
        {
            try
            {
                TaskConstraints constraints = TaskConstraintsFactory.createTaskConstraintsSubType(
                    m_taskConstraintsID, TaskConstraints.CRAWLERTASKCONSTRAINTS);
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
