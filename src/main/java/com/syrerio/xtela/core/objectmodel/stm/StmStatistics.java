/*
 * Holds one STMSTATISTICS row. The record-id constructor prepares a read through sync. The full
 * constructor hands the common request fields to RequestStatistics and adds the session id, two
 * timings and two string lists. persist writes the row under the record id the caller supplied,
 * with no sequence draw, and the list getters split the stored strings at DELIMITER.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.common.RequestStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.StringtoStringArray;

/**
 * A transaction playback measurement (STMSTATISTICS row).
 */
public class StmStatistics extends RequestStatistics {
    /** Delimiter of the list columns */
    public static final String DELIMITER = new String( new char[] { ',', '\u0015' } );

    public StmStatistics( String recordID ) {
        super( recordID );
    }

    public StmStatistics( String recordID, String taskInfoID, String requestIP, String userName,
            String userAuth, String dateStamp, String method, String URI, String protocolVersion,
            int statusCode, int contentLength, String sid, long roundTripTime, long serviceTime,
            String stringFound, String stringNotFound ) {
        // The eleven common fields go to the parent first; the timings are then boxed as Long and
        // read back with getLong, so they keep their full long range.
        super( recordID, taskInfoID, requestIP, userName, userAuth, dateStamp, method, URI,
               protocolVersion, statusCode, contentLength );
        set( "SID", sid );
        set( "ROUNDTRIPTIME", new Long( roundTripTime ) );
        set( "SERVICETIME", new Long( serviceTime ) );
        set( "STRINGFOUND", stringFound );
        set( "STRINGNOTFOUND", stringNotFound );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        read( "STMSTATISTICS.read" );
    }

    public void persist() throws DBPersistException {
        write( "STMSTATISTICS" );
    }

    public String getSid() {
        return getString( "SID" );
    }

    public long getRoundTripTime() {
        return getLong( "ROUNDTRIPTIME" );
    }

    public long getServiceTime() {
        return getLong( "SERVICETIME" );
    }

    /** The list column split at its delimiter */
    public String[] getStringFound() {
        // Writers must join the list entries with this same DELIMITER for the split to give them
        // back one by one.
        return StringtoStringArray.stringtoStringArray( getString( "STRINGFOUND" ), DELIMITER );
    }

    /** The list column split at its delimiter */
    public String[] getStringNotFound() {
        return StringtoStringArray.stringtoStringArray( getString( "STRINGNOTFOUND" ), DELIMITER );
    }
}
