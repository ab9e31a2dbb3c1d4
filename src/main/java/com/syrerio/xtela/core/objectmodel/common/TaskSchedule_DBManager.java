/*
 * Reads and writes TASKSCHEDULE rows as text through named queries, either by schedule id or all
 * at once. Writes pass one text row to writeText under the persist or update query. A shared
 * instance comes from localinstance.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task schedules of the object model for the TaskSchedule_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class TaskSchedule_DBManager extends DBManager {
	private static TaskSchedule_DBManager s_local = null;

	/**
	 * Synchronized lazy creation: the first caller builds the instance, and every later caller
	 * gets that same object.
	 */
	public static synchronized TaskSchedule_DBManager localinstance() {
		if ( s_local == null )
			s_local = new TaskSchedule_DBManager();
		return s_local;
	}

	/**
	 * TaskSchedule.sync names this method and passes its own schedule id when it reads.
	 */
	public String readTaskSchedule( String scheduleID ) throws DBSyncException {
		return toText( rows( "TASKSCHEDULE.read", params( new Object[] { "scheduleID", scheduleID } ) ) );
	}

	public void persistTaskSchedule( String row ) throws DBPersistException {
		writeText( "TASKSCHEDULE.persist", row );
	}

	public void updateTaskSchedule( String row ) throws DBPersistException {
		writeText( "TASKSCHEDULE.update", row );
	}

	/**
	 * An empty parameter array, since readAll takes no values.
	 */
	public String readAllTaskSchedules(  ) throws DBSyncException {
		return toText( rows( "TASKSCHEDULE.readAll", params( new Object[0] ) ) );
	}
}
