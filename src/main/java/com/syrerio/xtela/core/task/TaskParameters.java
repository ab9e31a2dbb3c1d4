/*
 * Holds one task's parameters row, keyed by the UUID that the constructor stores. sync reads the
 * row for that UUID through TaskParameters_DBManager's readTaskParameters, and the getters return
 * its columns. The static factory picks the parameters class for a TYPE value and returns it
 * unread.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.common.TaskParameters_DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The parameters of a task (TASKPARAMETERS row).
 */
public class TaskParameters extends DBManager implements Parameters
{
    public TaskParameters( String uuid )
    {
        set( "UUID", uuid );
    }

    /**
     * The UUID passed as the read's argument is the one set in the constructor, so the object must
     * be built with the row's UUID before syncing.
     */
    public void sync() throws DBSyncException, DBNoSuchElementException
    { read( "TASKPARAMETERS.read", TaskParameters_DBManager.class, "readTaskParameters", getUUID() ); }

    public String getUUID()
    { return getString( "UUID" ); }

    public String getName()
    { return getString( "NAME" ); }

    public String getType()
    { return getString( "TYPE" ); }

    public String getDescription()
    { return getString( "DESCRIPTION" ); }

    public String getCreator()
    { return getString( "CREATOR" ); }

    public long getCreationTimestamp()
    { return getLong( "CREATIONTIMESTAMP" ); }

    public String getState()
    { return getString( "STATE" ); }

    /** The parameters of that UUID as the subtype of their TYPE (not read yet) */
    public static TaskParameters createTaskParametersSubType( String uuid, String type )
    {
        if ( "CSWITASKPARAMETERS".equals( type ) )
            return new com.syrerio.xtela.core.objectmodel.cswi.CSWITaskParameters( uuid );
        if ( "EAATASKPARAMETERS".equals( type ) )
            return new com.syrerio.xtela.core.objectmodel.eaa.EAATaskParameters( uuid );
        if ( "CRAWLERTASKPARAMETERS".equals( type ) )
            return new com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskParameters( uuid );
        // STM and STMR parameter types share one class.
        if ( "STMTASKPARAMETERS".equals( type ) || "STMRTASKPARAMETERS".equals( type ) )
            return new com.syrerio.xtela.core.objectmodel.stm.StmTaskParameters( uuid );
        // Any other type, null included since equals on null is false, falls back to this base
        // class instead of throwing as the task and constraints factories do.
        return new TaskParameters( uuid );
    }
}
