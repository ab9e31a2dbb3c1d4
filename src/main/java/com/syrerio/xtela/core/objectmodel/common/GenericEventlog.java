/*
 * Wraps event-log rows and offers static queries over the log. The package-private constructor
 * takes a row map that has already been fetched. The private entries helper supplies those maps
 * after running one of the readAll2 or readAll3 queries. The two public getAllGenericEventlogs
 * overloads only choose the query name and its parameters. countEntries reads the size of the log.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import java.sql.Timestamp;
import java.util.Map;
import java.util.Vector;

/**
 * An event occurrence in the event log (GENERICEVENTLOG row).
 */
public class GenericEventlog extends DBManager {
	/**
	 * Rows arrive already loaded, so this class has no sync of its own, and instances are built
	 * only inside this package, chiefly by entries.
	 */
	GenericEventlog( Map row ) {
		loaded( row );
	}

	public int getLogID() {
		return getInt( "LOGID" );
	}

	public String getRecordID() {
		return getString( "RECORDID" );
	}

	public String getEvent_ID() {
		return getString( "EVENT_ID" );
	}

	public int getFacilityID() {
		return getInt( "FACILITYID" );
	}

	public int getPriority() {
		return getInt( "PRIORITY" );
	}

	public String getEvent_time_stamp() {
		return getString( "EVENT_TIME_STAMP" );
	}

	public String getEndpointID() {
		return getString( "ENDPOINTID" );
	}

	public String getAnnotation() {
		return getString( "ANNOTATION" );
	}

	public String getEventsource() {
		return getString( "EVENTSOURCE" );
	}

	public String getConstaintID() {
		return getString( "CONSTRAINTID" );
	}

	public static int countEntries() throws DBSyncException, DBNoSuchElementException {
		// Takes the first row; if the result were empty, Vector.elementAt would throw
		// ArrayIndexOutOfBoundsException.
		Map row = (Map) rows( "GENERICEVENTLOG.countEntries", params( new Object[0] ) ).elementAt( 0 );
		// No column name is looked up; the first value in the row map is cast to Number, so any
		// numeric type the driver returns works.
		return ((Number) row.values().iterator().next()).intValue();
	}

	/** At most max entries logged between two times (no end: up to now), of an event or facility if given */
	public static Vector getAllGenericEventlogs( String event_ID, String facilityID, String start_date,
	        String end_date, int max ) throws DBSyncException, DBNoSuchElementException {
		// A null end means now, written in Timestamp.toString form (yyyy-mm-dd hh:mm:ss.fffffffff)
		// and passed as a string.
		if ( end_date == null )
			end_date = new Timestamp( System.currentTimeMillis() ).toString();
		// event_ID wins over facilityID. With both set, readAll2b is used; with only facilityID,
		// readAll2c; with neither, readAll2a. All four named parameters are always passed, nulls
		// included.
		return entries( event_ID != null ? "GENERICEVENTLOG.readAll2b"
		                : facilityID != null ? "GENERICEVENTLOG.readAll2c" : "GENERICEVENTLOG.readAll2a",
		                new Object[] { "event_ID", event_ID, "facilityID", facilityID,
		                               "start_date", start_date, "end_date", end_date
		                             }, max );
	}

	/** At most max entries after a logID, of an event or facility if given */
	public static Vector getAllGenericEventlogs( String event_ID, String facilityID, int logID, int max )
	throws DBSyncException, DBNoSuchElementException {
		// Same choice as above over the readAll3 queries, with logID boxed in place of the two
		// dates.
		return entries( event_ID != null ? "GENERICEVENTLOG.readAll3b"
		                : facilityID != null ? "GENERICEVENTLOG.readAll3c" : "GENERICEVENTLOG.readAll3a",
		                new Object[] { "event_ID", event_ID, "facilityID", facilityID,
		                               "logID", new Integer( logID )
		                             }, max );
	}

	private static Vector entries( String qname, Object[] params, int max ) throws DBSyncException {
		Vector r = rows( qname, params( params ) );
		Vector entries = new Vector();
		// Stops at max or at the end of the result, whichever comes first, so a max of zero or
		// less gives an empty Vector. Example: with 250 rows and max 100, rows 0 to 99 are
		// wrapped.
		for ( int i = 0; i < r.size() && i < max; i++ )
			entries.addElement( new GenericEventlog( (Map) r.elementAt( i ) ) );
		return entries;
	}
}
