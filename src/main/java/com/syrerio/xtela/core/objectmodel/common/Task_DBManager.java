/*
 * Reads and writes TASK rows as text through named queries filtered by UUID, type, endpoint or
 * state. It also works on the TASKMAP table with direct SQL. The named-query methods build name
 * and value pairs, run rows and return toText. The two TASKMAP methods pass SQL with ?
 * placeholders and an argument array to querySQL or execSQL, and turn SQLException into the
 * package's own sync or persist exception. A shared instance comes from localinstance.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import java.sql.SQLException;

/**
 * The tasks and their assignment to endpoints (TASKMAP) of the object model for the Task_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class Task_DBManager extends DBManager {
	private static Task_DBManager s_local = null;

	/**
	 * Synchronized lazy creation: the first caller builds the instance, and every later caller
	 * gets that same object.
	 */
	public static synchronized Task_DBManager localinstance() {
		if ( s_local == null )
			s_local = new Task_DBManager();
		return s_local;
	}

	public String readTask( String UUID ) throws DBSyncException {
		return toText( rows( "TASK.read", params( new Object[] { "UUID", UUID } ) ) );
	}

	public String readAllTasks(  ) throws DBSyncException {
		return toText( rows( "TASK.readAll", params( new Object[0] ) ) );
	}

	public String readAllTasksOfType( String type ) throws DBSyncException {
		return toText( rows( "TASK.readAllOfType", params( new Object[] { "type", type } ) ) );
	}

	public String readAllTasksOnEndPoint( String endPointID ) throws DBSyncException {
		return toText( rows( "TASK.readAllOnEndPoint", params( new Object[] { "endPointID", endPointID } ) ) );
	}

	/**
	 * The arguments are type then endPointID; both go in as named parameters.
	 */
	public String readAllTasksOnEndPointOfType( String type, String endPointID ) throws DBSyncException {
		return toText( rows( "TASK.readAllOnEndPointOfType", params( new Object[] { "type", type, "endPointID", endPointID } ) ) );
	}

	public String readAllTasksOfState( String state ) throws DBSyncException {
		return toText( rows( "TASK.readAllOfState", params( new Object[] { "state", state } ) ) );
	}

	/**
	 * Takes state first and type second, the reverse of the order in the query's name.
	 */
	public String readAllTasksOfStateOfType( String state, String type ) throws DBSyncException {
		return toText( rows( "TASK.readAllOfStateOfType", params( new Object[] { "state", state, "type", type } ) ) );
	}

	public void persistTask( String row ) throws DBPersistException {
		writeText( "TASK.persist", row );
	}

	public void updateTask( String row ) throws DBPersistException {
		writeText( "TASK.update", row );
	}

	/** The ids of the tasks assigned to an endpoint that it has still to run (TASKMAP state COMMITTED) */
	public String readAllTaskIdsOnEndPoint( String endPointID ) throws DBSyncException {
		try {
			// The state is fixed to COMMITTED, so tasks in any other TASKMAP state are left out.
			// The values bind to the ? placeholders in array order.
			return toText( querySQL( "SELECT TASKID FROM TASKMAP WHERE ENDPOINTID = ? AND STATE = ?",
			                         new Object[] { endPointID, "COMMITTED" } ) );
		} catch ( SQLException e ) {
			// Only the message is carried over, so callers get the same DBSyncException type as
			// from the named queries.
			throw new DBSyncException( e.getMessage() );
		}
	}

	/** Records the state of a task on an endpoint */
	public int updateTaskMap( String taskID, String endPointID, String state ) throws DBPersistException {
		try {
			// The array order must match the placeholders: state, then taskID, then endPointID.
			// The int returned is whatever execSQL gives for the statement.
			return execSQL( "UPDATE TASKMAP SET STATE = ? WHERE TASKID = ? AND ENDPOINTID = ?",
			                new Object[] { state, taskID, endPointID } );
		} catch ( SQLException e ) {
			// Only the message is kept, so callers see the same DBPersistException as from the
			// text writes.
			throw new DBPersistException( e.getMessage() );
		}
	}
}
