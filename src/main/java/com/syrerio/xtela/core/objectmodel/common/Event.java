/*
 * Wraps one EVENT row, either filled through sync from an ID or built from a query row. Static
 * queries turn result rows into Event, EventAction or ActionExecData objects, or a Vector of mail
 * address values. logEvent takes the next logID sequence value and runs GENERICEVENTLOG.persist
 * with this event's ID and the details of the occurrence. Statements are named, and params takes
 * their arguments as names and values in turn.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence_DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

/**
 * An event type (EVENT row) with its message text; logEvent writes an occurrence to GENERICEVENTLOG.
 */
public class Event extends DBManager {
	/**
	 * Only EVENT_ID is set here, so the other getters depend on what sync reads.
	 */
	public Event( String event_ID ) {
		set( "EVENT_ID", event_ID );
	}

	Event( Map row ) {
		loaded( row );
	}

	public void sync() throws DBSyncException, DBNoSuchElementException {
		read( "EVENT.read" );
	}

	public String getEvent_ID() {
		return getString( "EVENT_ID" );
	}

	public String getEvent_descr() {
		return getString( "EVENT_DESCR" );
	}

	/** Writes an occurrence of this event to the event log, under the next logID */
	public void logEvent( int priority, String endpointID, String eventSource, String eventTime,
	                      String recordID, String constraintID, String annotation ) throws DBPersistException {
		Integer logID;
		try {
			// A sequence failure is rethrown as DBPersistException, so callers handle one checked
			// exception; without a logID the exec below is never reached.
			logID = new Integer( Sequence_DBManager.localinstance().nextval( "logID" ) );
		} catch ( XtelaDBException e ) {
			throw new DBPersistException( e.getMessage() );
		}
		// facilityID is always passed as null. The array alternates each name with its value, for
		// example "priority" followed by the boxed priority.
		exec( "GENERICEVENTLOG.persist", params( new Object[] { "logID", logID, "recordID", recordID,
		        "event_ID", getEvent_ID(), "facilityID", null, "priority", new Integer( priority ),
		        "event_time_stamp", eventTime, "endpointID", endpointID, "annotation", annotation,
		        "eventsource", eventSource, "constraintID", constraintID
		                                                      } ) );
	}

	public static Enumeration getAllEvents() throws DBSyncException {
		// An empty result gives an empty enumeration, not null.
		Vector r = rows( "EVENT.readAll", params( new Object[0] ) );
		Vector events = new Vector();
		for ( int i = 0; i < r.size(); i++ )
			events.addElement( new Event( (Map) r.elementAt( i ) ) );
		return events.elements();
	}

	/** The event actions whose action is of a type of Action */
	public static Enumeration getAllEventActionsOfType( int action_type ) throws DBSyncException, DBNoSuchElementException {
		// action_type indexes Action.TYPES, so it must be one of Action's constants 0 to 4;
		// Action.MAIL (1) queries with "MAIL", and any other value throws
		// ArrayIndexOutOfBoundsException.
		Vector r = rows( "EVENTACTION.readAllEventActionsOfType",
		                 params( new Object[] { "action_type", Action.TYPES[action_type] } ) );
		Vector actions = new Vector();
		for ( int i = 0; i < r.size(); i++ )
			actions.addElement( new EventAction( (Map) r.elementAt( i ) ) );
		return actions.elements();
	}

	/** The mail addresses (Strings) of the actions of an event at a priority */
	public static Vector getAllActionSMTPAddressesForEvent( String event_ID, int priority )
	throws DBSyncException, DBNoSuchElementException {
		Vector r = rows( "ACTIONSMTPADDRESS.readAllForEvent",
		                 params( new Object[] { "event_id", event_ID, "event_priority", new Integer( priority ) } ) );
		Vector addresses = new Vector();
		for ( int i = 0; i < r.size(); i++ )
			addresses.addElement( ((Map) r.elementAt( i )).get( "EMAIL_ADDRESS" ) );
		return addresses;
	}

	/** The commands (ActionExecData) of the actions of an event at a priority */
	public static Vector getAllActionExecDataForEvent( String event_ID, int priority )
	throws DBSyncException, DBNoSuchElementException {
		Vector r = rows( "ACTIONEXECDATA.readAllForEvent",
		                 params( new Object[] { "event_id", event_ID, "event_priority", new Integer( priority ) } ) );
		Vector commands = new Vector();
		for ( int i = 0; i < r.size(); i++ )
			commands.addElement( new ActionExecData( (Map) r.elementAt( i ) ) );
		return commands;
	}
}
