package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * A page timing measurement (EAASTATISTICS row).
 */
public class EAAStatistics extends DBManager
{
    public EAAStatistics( String recordID )
    {
        set( "RECORDID", recordID );
    }

    public EAAStatistics( String recordID, String taskInfoID, String requestIP, String userName,
            String userAuth, String dateStamp, String method, String URI, String protocolVersion,
            int statusCode, int contentLength, String serverIp, long roundTripTime,
            long serviceTime, long pageRenderTime, long timeOnPage )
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
        set( "SERVERIP", serverIp );
        set( "ROUNDTRIPTIME", new Long( roundTripTime ) );
        set( "SERVICETIME", new Long( serviceTime ) );
        set( "PAGERENDERTIME", new Long( pageRenderTime ) );
        set( "TIMEONPAGE", new Long( timeOnPage ) );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException
    { read( "EAASTATISTICS.read" ); }

    public void persist() throws DBPersistException
    { write( "EAASTATISTICS" ); }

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

    public String getServerIp()
    { return getString( "SERVERIP" ); }

    public long getRoundTripTime()
    { return getLong( "ROUNDTRIPTIME" ); }

    public long getServiceTime()
    { return getLong( "SERVICETIME" ); }

    public long getPageRenderTime()
    { return getLong( "PAGERENDERTIME" ); }

    public long getTimeOnPage()
    { return getLong( "TIMEONPAGE" ); }

    /** The endpoint's offset from GMT (not a column) */
    public String getGMTOffset()
    { return getString( "GMTOFFSET" ); }

    public void setGMTOffset( String offset )
    { set( "GMTOFFSET", offset ); }
}
