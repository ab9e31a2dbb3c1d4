/*
 * Keeps one shared instance whose methods run the CRAWLERTASKCONSTRAINTS queries held in QDATA on
 * a pooled connection. Reads come back as text lines and writes take a row in that text form.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task constraints of the object model for the CrawlerTaskConstraints_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class CrawlerTaskConstraints_DBManager extends DBManager {
	private static CrawlerTaskConstraints_DBManager s_local = null;

	/**
	 * Synchronized, so that callers arriving together before the first instance exists still share
	 * a single instance.
	 */
	public static synchronized CrawlerTaskConstraints_DBManager localinstance() {
		if ( s_local == null )
			s_local = new CrawlerTaskConstraints_DBManager();
		return s_local;
	}

	public String readCrawlerTaskConstraints( String UUID ) throws DBSyncException {
		// params upper-cases the name, so a ?<uuid written in any case in the query binds this
		// key. No matching row gives an empty string; a SQL failure gives a DBSyncException.
		return toText( rows( "CRAWLERTASKCONSTRAINTS.read", params( new Object[] { "UUID", UUID } ) ) );
	}

	public void persistCrawlerTaskConstraints( String row ) throws DBPersistException {
		// Only the first line of row is used, and its values bind as decoded strings. A column
		// that the query names but row lacks binds as null.
		writeText( "CRAWLERTASKCONSTRAINTS.persist", row );
	}

	public void updateCrawlerTaskConstraints( String row ) throws DBPersistException {
		writeText( "CRAWLERTASKCONSTRAINTS.update", row );
	}

	public String readAllTaskConstraints(  ) throws DBSyncException {
		return toText( rows( "CRAWLERTASKCONSTRAINTS.readAll", params( new Object[0] ) ) );
	}
}
