/*
 * Keeps one shared instance that runs the CSWITASKPARAMETERS queries and trades rows as text. On
 * an endpoint, CSWITaskParameters.sync reaches readCSWITaskParameters through this class's
 * servlet, passing the task's UUID.
 */
package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task parameters of the object model for the CSWITaskParameters_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class CSWITaskParameters_DBManager extends DBManager {
	private static CSWITaskParameters_DBManager s_local = null;

	public static synchronized CSWITaskParameters_DBManager localinstance() {
		if ( s_local == null )
			s_local = new CSWITaskParameters_DBManager();
		return s_local;
	}

	public String readCSWITaskParameters( String UUID ) throws DBSyncException {
		// readRemote parses the text returned here. An empty string, meaning no row, becomes
		// DBNoSuchElementException there.
		return toText( rows( "CSWITASKPARAMETERS.read", params( new Object[] { "UUID", UUID } ) ) );
	}

	public void persistCSWITaskParameters( String row ) throws DBPersistException {
		// Values from the text bind as strings; absent columns bind as null.
		writeText( "CSWITASKPARAMETERS.persist", row );
	}

	public void updateCSWITaskParameters( String row ) throws DBPersistException {
		writeText( "CSWITASKPARAMETERS.update", row );
	}

	public String readAllTaskParameters(  ) throws DBSyncException {
		// The empty parameter map means any ?<name in the query fails the read.
		return toText( rows( "CSWITASKPARAMETERS.readAll", params( new Object[0] ) ) );
	}
}
