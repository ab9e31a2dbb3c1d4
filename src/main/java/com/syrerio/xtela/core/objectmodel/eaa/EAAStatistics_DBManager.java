/*
 * Keeps one shared instance that reads and writes EAASTATISTICS rows in their text form, keyed by
 * record ID rather than by task UUID.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The measurements of the object model for the EAAStatistics_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class EAAStatistics_DBManager extends DBManager {
	private static EAAStatistics_DBManager s_local = null;

	public static synchronized EAAStatistics_DBManager localinstance() {
		if ( s_local == null )
			s_local = new EAAStatistics_DBManager();
		return s_local;
	}

	public String readEAAStatistics( String recordID ) throws DBSyncException {
		// params upper-cases the name, so the query binds it through ?<recordid written in any
		// case. No row gives an empty string.
		return toText( rows( "EAASTATISTICS.read", params( new Object[] { "recordID", recordID } ) ) );
	}

	public void persistEAAStatistics( String row ) throws DBPersistException {
		// Uses only the first text line; columns it omits are written as null.
		writeText( "EAASTATISTICS.persist", row );
	}

	public void updateEAAStatistics( String row ) throws DBPersistException {
		writeText( "EAASTATISTICS.update", row );
	}
}
