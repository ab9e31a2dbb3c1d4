package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Hashtable;

/**
 * Makes the task constraints object of a constraints type from its UUID.
 */
public class TaskConstraintsFactory
{
    /** constraints type to its class */
    private static final Hashtable subTypes = new Hashtable();

    static
    {
        subTypes.put(TaskConstraints.EAATASKCONSTRAINTS, "com.syrerio.xtela.core.objectmodel.eaa.EAATaskConstraints");
        subTypes.put(TaskConstraints.STMTASKCONSTRAINTS, "com.syrerio.xtela.core.objectmodel.stm.StmTaskConstraints");
        subTypes.put(TaskConstraints.CRAWLERTASKCONSTRAINTS, "com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskConstraints");
    }

    public static TaskConstraints createTaskConstraintsSubType(String UUID, String type) throws DBSyncException
    {
        String className = (String) subTypes.get(type);
        if (className == null)
            throw new DBSyncException("Invalid type of task constraints: " + type);
        try
        {
            return (TaskConstraints) Class.forName(className).getConstructor(new Class[] { String.class })
                .newInstance(new Object[] { UUID });
        }
        catch (ClassNotFoundException e)
        {
            // a type whose own class is not in the build is read as plain task constraints
            return new TaskConstraints(UUID);
        }
        catch (Exception e)
        {
            throw new DBSyncException("Can not make " + type + ": " + e);
        }
    }
}
