package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.crawler.CrawlerAbstractTask;
import com.syrerio.xtela.core.objectmodel.cswi.CSWIAbstractTask;
import com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.stm.STMRAbstractTask;
import com.syrerio.xtela.core.objectmodel.stm.StmAbstractTask;

/**
 * Makes task objects by their type.
 */
public class TaskFactory
{
    private static TaskFactory fgInstance = null;

    public static synchronized TaskFactory instance()
    {
        if ( fgInstance == null )
            fgInstance = new TaskFactory();
        return fgInstance;
    }

    /**
     * The task of that UUID as the task that runs it on an endpoint: the data-warehouse loader for
     * a CSWI task, else its object-model task.
     */
    public static Task createTaskSubType( String uuid, String type ) throws DBSyncException
    {
        if ( !Task.CSWITASK.equals( type ) )
            return createAbstractTask( uuid, type );
        try
        {
            return (Task) Class.forName( "com.syrerio.cswa.controller.CSWAController" )
                .getConstructor( new Class[] { String.class } ).newInstance( new Object[] { uuid } );
        }
        catch ( Exception e )
        { throw new DBSyncException( "Can not make the CSWI task " + uuid + ": " + e ); }
    }

    /** The task of that UUID as the object-model task of its type (not read yet) */
    public static Task createAbstractTask( String uuid, String type ) throws DBSyncException
    {
        if ( Task.EAATASK.equals( type ) )
            return new EAAAbstractTask( uuid );
        if ( Task.STMTASK.equals( type ) )
            return new StmAbstractTask( uuid );
        if ( Task.STMRTASK.equals( type ) )
            return new STMRAbstractTask( uuid );
        if ( Task.CRAWLERTASK.equals( type ) )
            return new CrawlerAbstractTask( uuid );
        if ( Task.CSWITASK.equals( type ) )
            return new CSWIAbstractTask( uuid );
        throw new DBSyncException( "Invalid type of abstract task: " + type );
    }
}
