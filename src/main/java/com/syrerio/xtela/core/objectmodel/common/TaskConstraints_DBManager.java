/*
 * Reads and writes TASKCONSTRAINTS rows as text. A read passes the task UUID as a named parameter
 * to TASKCONSTRAINTS.read and returns the rows through toText. A write passes one text row to
 * writeText under the persist or update query. A shared instance comes from localinstance.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task constraints of the object model for the TaskConstraints_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class TaskConstraints_DBManager extends DBManager {
	private static TaskConstraints_DBManager s_local = null;

	/**
	 * Synchronized lazy creation: the first caller builds the instance, and every later caller
	 * gets that same object.
	 */
	public static synchronized TaskConstraints_DBManager localinstance() {
		if ( s_local == null )
			s_local = new TaskConstraints_DBManager();
		return s_local;
	}

	/**
	 * The UUID goes in under the parameter name UUID, matching the key name used by
	 * Task_DBManager.readTask.
	 */
	public String readTaskConstraints( String UUID ) throws DBSyncException {
		return toText( rows( "TASKCONSTRAINTS.read", params( new Object[] { "UUID", UUID } ) ) );
	}

	public void persistTaskConstraints( String row ) throws DBPersistException {
		writeText( "TASKCONSTRAINTS.persist", row );
	}

	public void updateTaskConstraints( String row ) throws DBPersistException {
		writeText( "TASKCONSTRAINTS.update", row );
	}
}
