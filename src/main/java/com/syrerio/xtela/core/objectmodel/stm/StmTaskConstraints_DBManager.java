/*
 * Exposes the STMTASKCONSTRAINTS queries as text: reads convert the query rows with toText, and
 * persist or update pass a caller-formatted text row to writeText. The one shared instance is
 * created on the first call to localinstance.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The task constraints of the object model for the StmTaskConstraints_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class StmTaskConstraints_DBManager extends DBManager {
    private static StmTaskConstraints_DBManager s_local = null;

    public static synchronized StmTaskConstraints_DBManager localinstance() {
        if ( s_local == null )
            s_local = new StmTaskConstraints_DBManager();
        return s_local;
    }

    public String readStmTaskConstraints( String UUID ) throws DBSyncException {
        // The single row is keyed by the task UUID, passed under the name UUID.
        return toText( rows( "STMTASKCONSTRAINTS.read", params( new Object[] { "UUID", UUID } ) ) );
    }

    public void persistStmTaskConstraints( String row ) throws DBPersistException {
        writeText( "STMTASKCONSTRAINTS.persist", row );
    }

    public void updateStmTaskConstraints( String row ) throws DBPersistException {
        writeText( "STMTASKCONSTRAINTS.update", row );
    }

    public String readAllTaskConstraints(  ) throws DBSyncException {
        // The readAll query gets an empty parameter list, so no filter values are sent with it.
        return toText( rows( "STMTASKCONSTRAINTS.readAll", params( new Object[0] ) ) );
    }
}
