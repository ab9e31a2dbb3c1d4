package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.StringtoStringArray;
import java.util.Map;
import java.util.Vector;

/**
 * The constraints of one transaction of a playback task (STMTRANSCONSTRAINTS row).
 */
public class StmTransConstraints extends DBManager {
    /** Delimiter of the list columns */
    public static final String DELIMITER = new String( new char[] { ',', '\u0015' } );

    public StmTransConstraints( String uuid ) {
        set( "UUID", uuid );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        read( "STMTRANSCONSTRAINTS.read" );
    }

    public void persist() throws DBPersistException {
        write( "STMTRANSCONSTRAINTS" );
    }

    public String getUUID() {
        return getString( "UUID" );
    }

    public String getStmTaskConstrId() {
        return getString( "STMTASKCONSTRID" );
    }

    public long getServiceTimeConstraint() {
        return getLong( "SERVICETIMECONSTRAINT" );
    }

    public long getRoundTripTimeConstraint() {
        return getLong( "ROUNDTRIPTIMECONSTRAINT" );
    }

    public int getTransIndex() {
        return getInt( "TRANSINDEX" );
    }

    /** The list column split at its delimiter */
    public String[] getSearchStringAffirmList() {
        return StringtoStringArray.stringtoStringArray( getString( "SEARCHSTRINGAFFIRMLIST" ), DELIMITER );
    }

    /** The list column split at its delimiter */
    public String[] getSearchStringViolateList() {
        return StringtoStringArray.stringtoStringArray( getString( "SEARCHSTRINGVIOLATELIST" ), DELIMITER );
    }

    /** The list column split at its delimiter */
    public String[] getResponseCodeList() {
        return StringtoStringArray.stringtoStringArray( getString( "RESPONSECODELIST" ), DELIMITER );
    }

    /** The constraints of transaction index of a task's constraints, or null when there are none */
    public static StmTransConstraints readByIndex( String stmTaskConstrId, int index ) throws DBSyncException {
        Vector r = rows( "STMTRANSCONSTRAINTS.readByIndex", params( new Object[] {
                             "StmTaskConstrId", stmTaskConstrId, "transIndex", new Integer( index )
                         } ) );
        if ( r.isEmpty() )
            return null;
        StmTransConstraints c = new StmTransConstraints( null );
        c.loaded( (Map) r.elementAt( 0 ) );
        return c;
    }
}
