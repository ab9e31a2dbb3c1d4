/*
 * Holds one ROLE row, keyed by ROLEID together with MGMTSRVID. The two-argument constructor sets
 * only the key for sync to use. The four-argument one describes a new role whose ROLEID persist
 * takes from the roleid sequence, and the five-argument one adds an explicit ROLEID. delete
 * matches on both key columns.
 */
package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence_DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;
import java.sql.SQLException;

/**
 * A role (ROLE row) of a management server; a new role without a value takes one from the roleid sequence.
 */
public class ROLE extends DBManager {
    /** ROLE_TYPE of the roles defined through the Auth service */
    public static final int USERDEFINED = 2;

    public ROLE( int roleValue, String mgmtsrvID ) {
        set( "ROLEID", new Integer( roleValue ) );
        set( "MGMTSRVID", mgmtsrvID );
    }

    public ROLE( int roleValue, String mgmtsrvID, String name, String descr, int type ) {
        // The chained constructor sets the descriptive columns first and ROLEID is added
        // afterwards, so persist finds it set and skips the sequence.
        this( mgmtsrvID, name, descr, type );
        set( "ROLEID", new Integer( roleValue ) );
    }

    public ROLE( String mgmtsrvID, String name, String descr, int type ) {
        set( "MGMTSRVID", mgmtsrvID );
        set( "ROLENAME", name );
        set( "DESCRIPTION", descr );
        set( "ROLE_TYPE", new Integer( type ) );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        read( "ROLE.read" );
    }

    public int getRole() {
        return getInt( "ROLEID" );
    }

    public String getMgmtsrvID() {
        return getString( "MGMTSRVID" );
    }

    public void persist() throws DBPersistException {
        try {
            // An existing ROLEID is kept: for example, a role built with value 7 persists with
            // ROLEID 7 and never touches the sequence.
            if ( get( "ROLEID" ) == null )
                set( "ROLEID", new Integer( Sequence_DBManager.localinstance().nextval( "roleid" ) ) );
        } catch ( XtelaDBException e ) {
            throw new DBPersistException( e.getMessage() );
        }
        write( "ROLE" );
    }

    public void delete() throws DBDeleteException {
        try {
            // Both ROLEID and MGMTSRVID are bound, so only the role of this management server is
            // removed.
            execSQL( "DELETE FROM ROLE WHERE ROLEID = ? AND MGMTSRVID = ?", new Object[] { get( "ROLEID" ), getMgmtsrvID() } );
        } catch ( SQLException e ) {
            throw new DBDeleteException( e.getMessage() );
        }
    }
}
