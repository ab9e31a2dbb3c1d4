/*
 * Keeps one shared instance that runs the EAATASKCONSTRAINTS queries on a pooled connection,
 * answering with text lines and writing from them.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task constraints of the object model for the EAATaskConstraints_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class EAATaskConstraints_DBManager extends DBManager {
	private static EAATaskConstraints_DBManager s_local = null;

	public static synchronized EAATaskConstraints_DBManager localinstance() {
		if ( s_local == null )
			s_local = new EAATaskConstraints_DBManager();
		return s_local;
	}

	public String readEAATaskConstraints( String UUID ) throws DBSyncException {
		// The UUID binds to the query's ?<uuid in any case. A SQL error becomes DBSyncException,
		// prefixed with the query name.
		return toText( rows( "EAATASKCONSTRAINTS.read", params( new Object[] { "UUID", UUID } ) ) );
	}

	public void persistEAATaskConstraints( String row ) throws DBPersistException {
		writeText( "EAATASKCONSTRAINTS.persist", row );
	}

	public void updateEAATaskConstraints( String row ) throws DBPersistException {
		// Uses only the first line of row; a missing column updates to null.
		writeText( "EAATASKCONSTRAINTS.update", row );
	}

	public String readAllTaskConstraints(  ) throws DBSyncException {
		return toText( rows( "EAATASKCONSTRAINTS.readAll", params( new Object[0] ) ) );
	}
}
