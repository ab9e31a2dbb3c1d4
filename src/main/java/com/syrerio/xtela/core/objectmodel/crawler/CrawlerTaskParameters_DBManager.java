/*
 * Keeps one shared instance that serves the CRAWLERTASKPARAMETERS rows as text. Each row is a line
 * of COLUMN=value pairs, with null columns left out.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task parameters of the object model for the CrawlerTaskParameters_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class CrawlerTaskParameters_DBManager extends DBManager {
	private static CrawlerTaskParameters_DBManager s_local = null;

	public static synchronized CrawlerTaskParameters_DBManager localinstance() {
		if ( s_local == null )
			s_local = new CrawlerTaskParameters_DBManager();
		return s_local;
	}

	public String readCrawlerTaskParameters( String UUID ) throws DBSyncException {
		// Binds the key to the query's ?<uuid in any case. The result is the empty string when no
		// row matches.
		return toText( rows( "CRAWLERTASKPARAMETERS.read", params( new Object[] { "UUID", UUID } ) ) );
	}

	public void persistCrawlerTaskParameters( String row ) throws DBPersistException {
		// Inserts from the first text line; any column that the query names but the line lacks is
		// written as null.
		writeText( "CRAWLERTASKPARAMETERS.persist", row );
	}

	public void updateCrawlerTaskParameters( String row ) throws DBPersistException {
		writeText( "CRAWLERTASKPARAMETERS.update", row );
	}

	public String readAllTaskParameters(  ) throws DBSyncException {
		// No parameters are passed, so the readAll query must name none, or the call fails with
		// DBSyncException.
		return toText( rows( "CRAWLERTASKPARAMETERS.readAll", params( new Object[0] ) ) );
	}
}
