/*
 * Gives text-based read and write access to events, the generic event log, actions and their links
 * to events, action execution data and status, and action mail addresses. Each read builds a
 * parameter array of alternating names and values, runs a named query through rows and returns the
 * rows as text via toText. Each write passes one text row to writeText under a persist or update
 * query name. The exception is deleteGenericEventlogEntries, which runs through exec and returns
 * its int. A shared instance is available from localinstance.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The events, event log and actions of the object model for the Event_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class Event_DBManager extends DBManager {
	/**
	 * Created lazily by localinstance and then kept for the life of the class; the class holds no
	 * other state.
	 */
	private static Event_DBManager s_local = null;

	/**
	 * Synchronized so that two threads calling at once cannot each create an instance; every
	 * caller after the first gets the same object.
	 */
	public static synchronized Event_DBManager localinstance() {
		if ( s_local == null )
			s_local = new Event_DBManager();
		return s_local;
	}

	public String readEvent( String event_ID ) throws DBSyncException {
		return toText( rows( "EVENT.read", params( new Object[] { "event_ID", event_ID } ) ) );
	}

	public String readAllEvents(  ) throws DBSyncException {
		return toText( rows( "EVENT.readAll", params( new Object[0] ) ) );
	}

	public void persistEvent( String row ) throws DBPersistException {
		writeText( "EVENT.persist", row );
	}

	public void updateEvent( String row ) throws DBPersistException {
		writeText( "EVENT.update", row );
	}

	/**
	 * Returns the count as text. GenericEventlog.countEntries runs this same query and takes the
	 * first value of the first row as an int instead.
	 */
	public String countGenericEventlogEntries(  ) throws DBSyncException {
		return toText( rows( "GENERICEVENTLOG.countEntries", params( new Object[0] ) ) );
	}

	/**
	 * This is the only method here that goes through exec and returns an int instead of text. The
	 * time stamp is passed as a string parameter named event_time_stamp.
	 */
	public int deleteGenericEventlogEntries( String event_time_stamp ) throws DBPersistException {
		return exec( "GENERICEVENTLOG.deleteEntries", params( new Object[] { "event_time_stamp", event_time_stamp } ) );
	}

	public String readGenericEventlog( int logID ) throws DBSyncException {
		return toText( rows( "GENERICEVENTLOG.read", params( new Object[] { "logID", new Integer( logID ) } ) ) );
	}

	public String readLatestGenericEventlog(  ) throws DBSyncException {
		return toText( rows( "GENERICEVENTLOG.readLatest", params( new Object[0] ) ) );
	}

	public String readAllLatestGenericEventlogs(  ) throws DBSyncException {
		return toText( rows( "GENERICEVENTLOG.readAllLatest", params( new Object[0] ) ) );
	}

	/**
	 * Runs the query named readAll1 with no limits. GenericEventlog uses the readAll2 and readAll3
	 * variants, which take date or logID ranges.
	 */
	public String readAllGenericEventlogs(  ) throws DBSyncException {
		return toText( rows( "GENERICEVENTLOG.readAll1", params( new Object[0] ) ) );
	}

	public void persistGenericEventlog( String row ) throws DBPersistException {
		writeText( "GENERICEVENTLOG.persist", row );
	}

	public void updateGenericEventlog( String row ) throws DBPersistException {
		writeText( "GENERICEVENTLOG.update", row );
	}

	/**
	 * Selects by both the event id and the priority; the priority is boxed as an Integer named
	 * event_priority.
	 */
	public String readAllActionExecDataForEvent( String event_id, int event_priority ) throws DBSyncException {
		return toText( rows( "ACTIONEXECDATA.readAllForEvent", params( new Object[] { "event_id", event_id, "event_priority", new Integer( event_priority ) } ) ) );
	}

	public String readActionExecData( int action_ID, String instance_name ) throws DBSyncException {
		return toText( rows( "ACTIONEXECDATA.read", params( new Object[] { "action_ID", new Integer( action_ID ), "instance_name", instance_name } ) ) );
	}

	public void persistActionExecData( String row ) throws DBPersistException {
		writeText( "ACTIONEXECDATA.persist", row );
	}

	public void updateActionExecData( String row ) throws DBPersistException {
		writeText( "ACTIONEXECDATA.update", row );
	}

	/**
	 * Selects by action id, instance name and status time, with the time passed as a string rather
	 * than a timestamp.
	 */
	public String readActionExecStatus( int action_ID, String instance_name, String status_time ) throws DBSyncException {
		return toText( rows( "ACTIONEXECSTATUS.read", params( new Object[] { "action_ID", new Integer( action_ID ), "instance_name", instance_name, "status_time", status_time } ) ) );
	}

	public void persistActionExecStatus( String row ) throws DBPersistException {
		writeText( "ACTIONEXECSTATUS.persist", row );
	}

	public void updateActionExecStatus( String row ) throws DBPersistException {
		writeText( "ACTIONEXECSTATUS.update", row );
	}

	public String readAllActionSMTPAddressesForEvent( String event_id, int event_priority ) throws DBSyncException {
		return toText( rows( "ACTIONSMTPADDRESS.readAllForEvent", params( new Object[] { "event_id", event_id, "event_priority", new Integer( event_priority ) } ) ) );
	}

	/**
	 * Passes no parameters, so which address rows come back depends on the query alone.
	 */
	public String readActionSMTPAddress(  ) throws DBSyncException {
		return toText( rows( "ACTIONSMTPADDRESS.read", params( new Object[0] ) ) );
	}

	public void persistActionSMTPAddress( String row ) throws DBPersistException {
		writeText( "ACTIONSMTPADDRESS.persist", row );
	}

	public void updateActionSMTPAddress( String row ) throws DBPersistException {
		writeText( "ACTIONSMTPADDRESS.update", row );
	}

	/**
	 * The only parameter is action_type; no event id or priority is given.
	 */
	public String readAllEventActionsOfType( String action_type ) throws DBSyncException {
		return toText( rows( "EVENTACTION.readAllEventActionsOfType", params( new Object[] { "action_type", action_type } ) ) );
	}

	/**
	 * The three key values that EventAction's getters expose go in as named parameters, with both
	 * ints boxed.
	 */
	public String readEventAction( String event_ID, int event_priority, int action_ID ) throws DBSyncException {
		return toText( rows( "EVENTACTION.read", params( new Object[] { "event_ID", event_ID, "event_priority", new Integer( event_priority ), "action_ID", new Integer( action_ID ) } ) ) );
	}

	public void persistEventAction( String row ) throws DBPersistException {
		writeText( "EVENTACTION.persist", row );
	}

	public void updateEventAction( String row ) throws DBPersistException {
		writeText( "EVENTACTION.update", row );
	}

	public String readAction( int action_ID ) throws DBSyncException {
		return toText( rows( "ACTION.read", params( new Object[] { "action_ID", new Integer( action_ID ) } ) ) );
	}

	public String readAllActions(  ) throws DBSyncException {
		return toText( rows( "ACTION.readAll", params( new Object[0] ) ) );
	}

	public void persistAction( String row ) throws DBPersistException {
		writeText( "ACTION.persist", row );
	}

	public void updateAction( String row ) throws DBPersistException {
		writeText( "ACTION.update", row );
	}

	/**
	 * Looks addresses up by action id, whereas readAllActionSMTPAddressesForEvent looks them up by
	 * event id and priority.
	 */
	public String readAllEMailAddressesForID( int action_ID ) throws DBSyncException {
		return toText( rows( "ACTIONSMTPADDRESS.readAllForID", params( new Object[] { "action_ID", new Integer( action_ID ) } ) ) );
	}

	/**
	 * The action-id counterpart of readAllActionExecDataForEvent, taking a single boxed parameter.
	 */
	public String readAllActionExecDataForID( int action_ID ) throws DBSyncException {
		return toText( rows( "ACTIONEXECDATA.readAllForID", params( new Object[] { "action_ID", new Integer( action_ID ) } ) ) );
	}
}
