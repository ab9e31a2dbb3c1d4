/*
 * Serves the STMTRANSCONSTRAINTS statements as text. A read returns the rows of a named statement
 * rendered by toText. A persist or update hands one text row to writeText. Callers share the
 * single lazily created instance.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The transaction constraints of the object model for the StmTransConstraints_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class StmTransConstraints_DBManager extends DBManager {
    /**
     * Null until the first localinstance call; creation happens under the class lock, so
     * concurrent first calls get the same object.
     */
    private static StmTransConstraints_DBManager s_local = null;

    public static synchronized StmTransConstraints_DBManager localinstance() {
        if ( s_local == null )
            s_local = new StmTransConstraints_DBManager();
        return s_local;
    }

    public String readStmTransConstraints( String UUID ) throws DBSyncException {
        return toText( rows( "STMTRANSCONSTRAINTS.read", params( new Object[] { "UUID", UUID } ) ) );
    }

    public void persistStmTransConstraints( String row ) throws DBPersistException {
        writeText( "STMTRANSCONSTRAINTS.persist", row );
    }

    public void updateStmTransConstraints( String row ) throws DBPersistException {
        writeText( "STMTRANSCONSTRAINTS.update", row );
    }

    /**
     * This is the statement StmTransConstraints.readByIndex uses, but here the rows come back as
     * text instead of being loaded into an object. transIndex is boxed into an Integer so it fits
     * the Object pairs.
     */
    public String readStmTransConstraintsByIndex( String StmTaskConstrId, int transIndex ) throws DBSyncException {
        return toText( rows( "STMTRANSCONSTRAINTS.readByIndex", params( new Object[] { "StmTaskConstrId", StmTaskConstrId, "transIndex", new Integer( transIndex ) } ) ) );
    }
}
