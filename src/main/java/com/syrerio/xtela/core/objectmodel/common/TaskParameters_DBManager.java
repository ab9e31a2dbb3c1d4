/*
 * Reads and writes TASKPARAMETERS rows as text. A read passes the task UUID to TASKPARAMETERS.read
 * and returns toText of the rows. A write passes one text row to writeText under the persist or
 * update query. A shared instance comes from localinstance.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task parameters of the object model for the TaskParameters_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class TaskParameters_DBManager extends DBManager {
	private static TaskParameters_DBManager s_local = null;

	/**
	 * Synchronized lazy creation: the first caller builds the instance, and every later caller
	 * gets that same object.
	 */
	public static synchronized TaskParameters_DBManager localinstance() {
		if ( s_local == null )
			s_local = new TaskParameters_DBManager();
		return s_local;
	}

	/**
	 * The UUID is the only parameter, named UUID as in the other task managers.
	 */
	public String readTaskParameters( String UUID ) throws DBSyncException {
		return toText( rows( "TASKPARAMETERS.read", params( new Object[] { "UUID", UUID } ) ) );
	}

	public void persistTaskParameters( String row ) throws DBPersistException {
		writeText( "TASKPARAMETERS.persist", row );
	}

	public void updateTaskParameters( String row ) throws DBPersistException {
		writeText( "TASKPARAMETERS.update", row );
	}
}
