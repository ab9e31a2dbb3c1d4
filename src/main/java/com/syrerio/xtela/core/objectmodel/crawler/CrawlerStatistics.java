/*
 * Holds one CRAWLERSTATISTICS row. The shared request columns come from RequestStatistics, and
 * this class adds the referring URL, port, aggregate size and two list columns of found and
 * not-found strings. sync reads the row and persist writes it to the table. The list columns are
 * stored as single strings and split on the two-character DELIMITER when read.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.common.RequestStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.StringtoStringArray;

/**
 * A crawled page (CRAWLERSTATISTICS row).
 */
public class CrawlerStatistics extends RequestStatistics {
	/** Delimiter of the list columns */
	public static final String DELIMITER = new String( new char[] { ',', '\u0015' } );

	public CrawlerStatistics( String recordID ) {
		super( recordID );
	}

	public CrawlerStatistics( String recordID, String taskInfoID, String requestIP,
	        String userName, String userAuth, String dateStamp, String method, String URI,
	        String protocolVersion, int statusCode, int contentLength, String referringURL,
	        int requestPort, int aggregateSize, String stringFound, String stringNotFound ) {
		// The superclass sets the key and shared columns first, then the five crawler columns
		// follow, with ints boxed as Integer.
		super( recordID, taskInfoID, requestIP, userName, userAuth, dateStamp, method, URI,
		       protocolVersion, statusCode, contentLength );
		set( "REFERRINGURL", referringURL );
		set( "REQUESTPORT", new Integer( requestPort ) );
		set( "AGGREGATESIZE", new Integer( aggregateSize ) );
		set( "STRINGFOUND", stringFound );
		set( "STRINGNOTFOUND", stringNotFound );
	}

	/**
	 * Uses the key set by the constructor; the single-argument constructor exists for this read.
	 */
	public void sync() throws DBSyncException, DBNoSuchElementException {
		read( "CRAWLERSTATISTICS.read" );
	}

	public void persist() throws DBPersistException {
		write( "CRAWLERSTATISTICS" );
	}

	public String getReferringURL() {
		return getString( "REFERRINGURL" );
	}

	public int getRequestPort() {
		return getInt( "REQUESTPORT" );
	}

	public int getAggregateSize() {
		return getInt( "AGGREGATESIZE" );
	}

	/** The list column split at its delimiter */
	public String[] getStringFound() {
		// The constructor stores the found list as one string, so writers must join its items with
		// exactly DELIMITER for this split to return them separately.
		return StringtoStringArray.stringtoStringArray( getString( "STRINGFOUND" ), DELIMITER );
	}

	/** The list column split at its delimiter */
	public String[] getStringNotFound() {
		// Split with the same DELIMITER as getStringFound, so both list columns follow the same
		// joining rule.
		return StringtoStringArray.stringtoStringArray( getString( "STRINGNOTFOUND" ), DELIMITER );
	}
}
