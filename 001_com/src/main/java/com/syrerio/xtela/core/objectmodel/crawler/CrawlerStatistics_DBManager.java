package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The measurements of the object model for the CrawlerStatistics_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class CrawlerStatistics_DBManager extends DBManager
{
    private static CrawlerStatistics_DBManager s_local = null;

    public static synchronized CrawlerStatistics_DBManager localinstance()
    {
        if ( s_local == null )
            s_local = new CrawlerStatistics_DBManager();
        return s_local;
    }

    public String readCrawlerStatistics( String recordID ) throws DBSyncException
    { return toText( rows( "CRAWLERSTATISTICS.read", params( new Object[] { "recordID", recordID } ) ) ); }

    public void persistCrawlerStatistics( String row ) throws DBPersistException
    { writeText( "CRAWLERSTATISTICS.persist", row ); }

    public void updateCrawlerStatistics( String row ) throws DBPersistException
    { writeText( "CRAWLERSTATISTICS.update", row ); }
}
