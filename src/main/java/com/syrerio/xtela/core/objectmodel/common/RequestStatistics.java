/*
 * Holds the columns shared by per-request statistics rows and their getters. Subclasses such as
 * CrawlerStatistics add their own columns and the table-specific sync and persist. Values are
 * stored by column name through set and read back with getString or getInt.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;

/**
 * The columns that every agent's statistics row has: one HTTP request of a log record.
 */
public abstract class RequestStatistics extends DBManager {
	/**
	 * Sets only the key, for a row that a subclass sync will fill later.
	 */
	protected RequestStatistics( String recordID ) {
		set( "RECORDID", recordID );
	}

	/**
	 * Sets the key and all ten shared columns at once, boxing the two ints as Integer.
	 */
	protected RequestStatistics( String recordID, String taskInfoID, String requestIP,
	        String userName, String userAuth, String dateStamp, String method, String URI,
	        String protocolVersion, int statusCode, int contentLength ) {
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
	}

	public String getRecordID() {
		return getString( "RECORDID" );
	}

	public String getTaskInfoID() {
		return getString( "TASKINFOID" );
	}

	public String getRequestIP() {
		return getString( "REQUESTIP" );
	}

	public String getUserName() {
		return getString( "USERNAME" );
	}

	public String getUserAuth() {
		return getString( "USERAUTH" );
	}

	public String getDateStamp() {
		return getString( "DATESTAMP" );
	}

	public String getMethod() {
		return getString( "METHOD" );
	}

	public String getURI() {
		return getString( "URI" );
	}

	public String getProtocolVersion() {
		return getString( "PROTOCOLVERSION" );
	}

	public int getStatusCode() {
		return getInt( "STATUSCODE" );
	}

	public int getContentLength() {
		return getInt( "CONTENTLENGTH" );
	}

	/** The endpoint's offset from GMT (not a column) */
	public String getGMTOffset() {
		// Stored by name through the same set and getString as the columns, but written only by
		// setGMTOffset and never by either constructor.
		return getString( "GMTOFFSET" );
	}

	public void setGMTOffset( String offset ) {
		set( "GMTOFFSET", offset );
	}
}
