package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.StringtoStringArray;

/**
 * A crawled page (CRAWLERSTATISTICS row).
 */
public class CrawlerStatistics extends DBManager
{
    /** Delimiter of the list columns */
    public static final String DELIMITER = new String( new char[] { ',', '\u0015' } );

    public CrawlerStatistics( String recordID )
    {
        set( "RECORDID", recordID );
    }

    public CrawlerStatistics( String recordID, String taskInfoID, String requestIP,
            String userName, String userAuth, String dateStamp, String method, String URI,
            String protocolVersion, int statusCode, int contentLength, String referringURL,
            int requestPort, int aggregateSize, String stringFound, String stringNotFound )
    {
        set( "RECORDID", recordID );
        set( "TASKINFOID", taskInfoID );
        set( "REQUESTIP", requestIP );
        set( "USERNAME", userName );
        set( "USERAUTH", userAuth );
        set( "DATESTAMP", dateStamp );
        set( "METHOD", method );
        set( "URI", URI );
        set( "PROTOCOLVERSION", protocolVersion );
        set( "STATUSCODE", new Integer( statusCode ) );
        set( "CONTENTLENGTH", new Integer( contentLength ) );
        set( "REFERRINGURL", referringURL );
        set( "REQUESTPORT", new Integer( requestPort ) );
        set( "AGGREGATESIZE", new Integer( aggregateSize ) );
        set( "STRINGFOUND", stringFound );
        set( "STRINGNOTFOUND", stringNotFound );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException
    { read( "CRAWLERSTATISTICS.read" ); }

    public void persist() throws DBPersistException
    { write( "CRAWLERSTATISTICS" ); }

    public String getRecordID()
    { return getString( "RECORDID" ); }

    public String getTaskInfoID()
    { return getString( "TASKINFOID" ); }

    public String getRequestIP()
    { return getString( "REQUESTIP" ); }

    public String getUserName()
    { return getString( "USERNAME" ); }

    public String getUserAuth()
    { return getString( "USERAUTH" ); }

    public String getDateStamp()
    { return getString( "DATESTAMP" ); }

    public String getMethod()
    { return getString( "METHOD" ); }

    public String getURI()
    { return getString( "URI" ); }

    public String getProtocolVersion()
    { return getString( "PROTOCOLVERSION" ); }

    public int getStatusCode()
    { return getInt( "STATUSCODE" ); }

    public int getContentLength()
    { return getInt( "CONTENTLENGTH" ); }

    public String getReferringURL()
    { return getString( "REFERRINGURL" ); }

    public int getRequestPort()
    { return getInt( "REQUESTPORT" ); }

    public int getAggregateSize()
    { return getInt( "AGGREGATESIZE" ); }

    /** The list column split at its delimiter */
    public String[] getStringFound()
    { return StringtoStringArray.stringtoStringArray( getString( "STRINGFOUND" ), DELIMITER ); }

    /** The list column split at its delimiter */
    public String[] getStringNotFound()
    { return StringtoStringArray.stringtoStringArray( getString( "STRINGNOTFOUND" ), DELIMITER ); }

    /** The endpoint's offset from GMT (not a column) */
    public String getGMTOffset()
    { return getString( "GMTOFFSET" ); }

    public void setGMTOffset( String offset )
    { set( "GMTOFFSET", offset ); }
}
