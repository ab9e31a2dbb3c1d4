/*
 * Serves the STMTASKPARAMETERS statements as text. Each read runs a named statement through rows,
 * with params built from name, value pairs, and returns the rows rendered by toText. Each write
 * hands one text row to writeText under the persist or update statement. Callers share the one
 * instance that localinstance creates.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task parameters of the object model for the StmTaskParameters_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class StmTaskParameters_DBManager extends DBManager {
    /**
     * Null until the first localinstance call creates it; that call and every later one hold the
     * class lock.
     */
    private static StmTaskParameters_DBManager s_local = null;

    public static synchronized StmTaskParameters_DBManager localinstance() {
        if ( s_local == null )
            s_local = new StmTaskParameters_DBManager();
        return s_local;
    }

    /**
     * The UUID goes in as the single named parameter "UUID".
     */
    public String readStmTaskParameters( String UUID ) throws DBSyncException {
        return toText( rows( "STMTASKPARAMETERS.read", params( new Object[] { "UUID", UUID } ) ) );
    }

    public void persistStmTaskParameters( String row ) throws DBPersistException {
        writeText( "STMTASKPARAMETERS.persist", row );
    }

    public void updateStmTaskParameters( String row ) throws DBPersistException {
        writeText( "STMTASKPARAMETERS.update", row );
    }

    /**
     * The empty array means the readAll statement gets no parameters.
     */
    public String readAllTaskParameters(  ) throws DBSyncException {
        return toText( rows( "STMTASKPARAMETERS.readAll", params( new Object[0] ) ) );
    }

    /**
     * This runs the STMRTASKPARAMETERS.readAll statement, not STMTASKPARAMETERS.readAll.
     */
    public String readAllSTMRTaskParameters(  ) throws DBSyncException {
        return toText( rows( "STMRTASKPARAMETERS.readAll", params( new Object[0] ) ) );
    }
}
