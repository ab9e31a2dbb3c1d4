/*
 * Keeps one shared instance that trades EAATASKPARAMETERS rows as text: each row is a line of
 * encoded COLUMN=value pairs joined by '&'.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task parameters of the object model for the EAATaskParameters_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class EAATaskParameters_DBManager extends DBManager {
	private static EAATaskParameters_DBManager s_local = null;

	public static synchronized EAATaskParameters_DBManager localinstance() {
		if ( s_local == null )
			s_local = new EAATaskParameters_DBManager();
		return s_local;
	}

	public String readEAATaskParameters( String UUID ) throws DBSyncException {
		// The UUID binds to ?<uuid in any case. An empty string means no row matched.
		return toText( rows( "EAATASKPARAMETERS.read", params( new Object[] { "UUID", UUID } ) ) );
	}

	public void persistEAATaskParameters( String row ) throws DBPersistException {
		// The text is decoded to strings before binding. Columns it lacks are inserted as null.
		writeText( "EAATASKPARAMETERS.persist", row );
	}

	public void updateEAATaskParameters( String row ) throws DBPersistException {
		writeText( "EAATASKPARAMETERS.update", row );
	}

	public String readAllTaskParameters(  ) throws DBSyncException {
		// Runs with no parameters, so a ?<name in the query makes it fail.
		return toText( rows( "EAATASKPARAMETERS.readAll", params( new Object[0] ) ) );
	}
}
