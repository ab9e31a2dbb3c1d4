/*
 * Keeps one page's timing figures next to the request columns of its parent. sync reads the row
 * back. persist inserts or updates it, depending on whether this object was already read or
 * written.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.common.RequestStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * A page timing measurement (EAASTATISTICS row).
 */
public class EAAStatistics extends RequestStatistics {
	public EAAStatistics( String recordID ) {
		super( recordID );
	}

	/**
	 * The four times are boxed as Long, so getLong returns them without parsing. The columns set
	 * here are the values that persist binds later.
	 */
	public EAAStatistics( String recordID, String taskInfoID, String requestIP, String userName,
	        String userAuth, String dateStamp, String method, String URI, String protocolVersion,
	        int statusCode, int contentLength, String serverIp, long roundTripTime,
	        long serviceTime, long pageRenderTime, long timeOnPage ) {
		super( recordID, taskInfoID, requestIP, userName, userAuth, dateStamp, method, URI,
		       protocolVersion, statusCode, contentLength );
		set( "SERVERIP", serverIp );
		set( "ROUNDTRIPTIME", new Long( roundTripTime ) );
		set( "SERVICETIME", new Long( serviceTime ) );
		set( "PAGERENDERTIME", new Long( pageRenderTime ) );
		set( "TIMEONPAGE", new Long( timeOnPage ) );
	}

	/**
	 * There is no super.sync here. The query's parameters are this object's current values, so
	 * only what the constructor set can be bound.
	 */
	public void sync() throws DBSyncException, DBNoSuchElementException {
		read( "EAASTATISTICS.read" );
	}

	/**
	 * The first call on an object never read runs EAASTATISTICS.persist, and later calls run
	 * EAASTATISTICS.update. Columns never set bind as null.
	 */
	public void persist() throws DBPersistException {
		write( "EAASTATISTICS" );
	}

	public String getServerIp() {
		return getString( "SERVERIP" );
	}

	public long getRoundTripTime() {
		// 0 when the column is unset or was loaded as null.
		return getLong( "ROUNDTRIPTIME" );
	}

	public long getServiceTime() {
		return getLong( "SERVICETIME" );
	}

	public long getPageRenderTime() {
		return getLong( "PAGERENDERTIME" );
	}

	public long getTimeOnPage() {
		return getLong( "TIMEONPAGE" );
	}
}
