package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Hashtable;

/**
 * Makes the task object of a task type: the abstract task of the object
 * model (server side, to read and write it) or the task that runs it on an
 * endpoint. Both are constructed from the task's UUID.
 */
public class TaskFactory
{
    private static TaskFactory fgInstance = null;

    /** task type to the class of its abstract task */
    private static final Hashtable abstractTasks = new Hashtable();

    /** task type to the class that runs it on an endpoint, where it is not the abstract task */
    private static final Hashtable runningTasks = new Hashtable();

    static
    {
        abstractTasks.put(Task.EAATASK, "com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask");
        abstractTasks.put(Task.STMTASK, "com.syrerio.xtela.core.objectmodel.stm.StmAbstractTask");
        abstractTasks.put(Task.STMRTASK, "com.syrerio.xtela.core.objectmodel.stm.STMRAbstractTask");
        abstractTasks.put(Task.CRAWLERTASK, "com.syrerio.xtela.core.objectmodel.crawler.CrawlerAbstractTask");
        abstractTasks.put(Task.CSWITASK, "com.syrerio.xtela.core.objectmodel.cswi.CSWIAbstractTask");
        runningTasks.put(Task.CSWITASK, "com.syrerio.cswa.controller.CSWAController");
    }

    public static synchronized TaskFactory instance()
    {
        if (fgInstance == null)
            fgInstance = new TaskFactory();
        return fgInstance;
    }

    public static Task createAbstractTask(String UUID, String type) throws DBSyncException
    {
        return create((String) abstractTasks.get(type), UUID, type);
    }

    public static Task createTaskSubType(String UUID, String type) throws DBSyncException
    {
        String runner = (String) runningTasks.get(type);
        return create(runner != null ? runner : (String) abstractTasks.get(type), UUID, type);
    }

    private static Task create(String className, String UUID, String type) throws DBSyncException
    {
        if (className == null)
            throw new DBSyncException("Invalid type of task: " + type);
        try
        {
            Task task = (Task) Class.forName(className).getConstructor(new Class[] { String.class })
                .newInstance(new Object[] { UUID });
            task.setType(type);
            return task;
        }
        catch (Exception e)
        {
            throw new DBSyncException("Can not make a " + type + " task: " + e);
        }
    }
}
