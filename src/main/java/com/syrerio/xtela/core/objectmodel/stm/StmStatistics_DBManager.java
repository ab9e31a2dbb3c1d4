/*
 * Exposes the STMSTATISTICS table as text: readStmStatistics runs the named read query for one
 * record id and converts the rows with toText, and persist or update send a caller-formatted text
 * row to writeText. localinstance lazily creates the one shared instance and is synchronized, so
 * concurrent first calls share it.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The measurements of the object model for the StmStatistics_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class StmStatistics_DBManager extends DBManager {
    private static StmStatistics_DBManager s_local = null;

    public static synchronized StmStatistics_DBManager localinstance() {
        if ( s_local == null )
            s_local = new StmStatistics_DBManager();
        return s_local;
    }

    public String readStmStatistics( String recordID ) throws DBSyncException {
        return toText( rows( "STMSTATISTICS.read", params( new Object[] { "recordID", recordID } ) ) );
    }

    public void persistStmStatistics( String row ) throws DBPersistException {
        writeText( "STMSTATISTICS.persist", row );
    }

    public void updateStmStatistics( String row ) throws DBPersistException {
        writeText( "STMSTATISTICS.update", row );
    }
}
