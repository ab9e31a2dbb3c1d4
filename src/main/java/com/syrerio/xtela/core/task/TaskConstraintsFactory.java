package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskConstraints;
import com.syrerio.xtela.core.objectmodel.eaa.EAATaskConstraints;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskConstraints;

/**
 * Makes task constraints objects by their type.
 */
public class TaskConstraintsFactory
{
    /** The constraints of that UUID as the subtype of their type (not read yet) */
    public static TaskConstraints createTaskConstraintsSubType( String uuid, String type ) throws DBSyncException
    {
        if ( TaskConstraints.EAATASKCONSTRAINTS.equals( type ) )
            return new EAATaskConstraints( uuid );
        if ( TaskConstraints.STMTASKCONSTRAINTS.equals( type ) )
            return new StmTaskConstraints( uuid );
        if ( TaskConstraints.CRAWLERTASKCONSTRAINTS.equals( type ) )
            return new CrawlerTaskConstraints( uuid );
        throw new DBSyncException( "Invalid type of task constraints: " + type );
    }
}
