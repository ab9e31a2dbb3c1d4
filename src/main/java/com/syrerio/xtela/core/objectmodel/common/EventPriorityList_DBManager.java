/*
 * Serves the EVENTPRIORITYLIST table as text. Reads run a named query through rows and convert the
 * result with toText. Writes hand one text row to writeText under the persist or update query
 * name.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The event priority lists of the object model for the EventPriorityList_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class EventPriorityList_DBManager extends DBManager {
	/**
	 * The int id is boxed into an Integer and passed as the parameter named epl_ID.
	 */
	public String readEventPriorityList( int epl_ID ) throws DBSyncException {
		return toText( rows( "EVENTPRIORITYLIST.read", params( new Object[] { "epl_ID", new Integer( epl_ID ) } ) ) );
	}

	public void persistEventPriorityList( String row ) throws DBPersistException {
		writeText( "EVENTPRIORITYLIST.persist", row );
	}

	public void updateEventPriorityList( String row ) throws DBPersistException {
		writeText( "EVENTPRIORITYLIST.update", row );
	}

	/**
	 * An empty parameter array, since the readAll query takes no values.
	 */
	public String readAllEventPriorityListData(  ) throws DBSyncException {
		return toText( rows( "EVENTPRIORITYLIST.readAll", params( new Object[0] ) ) );
	}
}
