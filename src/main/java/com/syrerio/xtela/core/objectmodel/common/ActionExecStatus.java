/*
 * Collects the column values of one ACTIONEXECSTATUS row and writes them with persist. The
 * three-argument constructor sets action, instance name and time. The six-argument one also sets
 * status code, event ID and priority through the setters, which box each int into an Integer.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;

/**
 * The outcome of a command run by an EXEC action (ACTIONEXECSTATUS row).
 */
public class ActionExecStatus extends DBManager {
	public ActionExecStatus( int action_ID, String instance_name, String status_time ) {
		set( "ACTION_ID", new Integer( action_ID ) );
		set( "INSTANCE_NAME", instance_name );
		set( "STATUS_TIME", status_time );
	}

	public ActionExecStatus( int action_ID, String instance_name, String status_time, int status_code,
	                         String event_ID, int event_priority ) {
		this( action_ID, instance_name, status_time );
		setStatus_code( status_code );
		setEvent_ID( event_ID );
		setEvent_priority( event_priority );
	}

	public void persist() throws DBPersistException {
		// Columns that were never set are not among the values handed to write, for example
		// STATUS_CODE after the three-argument constructor.
		write( "ACTIONEXECSTATUS" );
	}

	public void setStatus_code( int value ) {
		set( "STATUS_CODE", new Integer( value ) );
	}

	public void setEvent_ID( String value ) {
		set( "EVENT_ID", value );
	}

	public void setEvent_priority( int value ) {
		set( "EVENT_PRIORITY", new Integer( value ) );
	}
}
