/*
 * Holds one CERTIFICATE row as named column values. The id-only constructor sets just the key, so
 * that sync can fill in the rest through the CERTIFICATE.read query. The five-field constructor
 * leaves the id unset, so persist draws it from the certificateid sequence before writing the row.
 * delete removes the row by that id with direct SQL.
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
 * A certificate (CERTIFICATE row); a new one takes its id from the certificateid sequence.
 */
public class CERTIFICATE extends DBManager {
    public CERTIFICATE( int certificateID ) {
        set( "CERTIFICATEID", new Integer( certificateID ) );
    }

    public CERTIFICATE( String name, String type, String issuer, String contents, String expiry_date ) {
        set( "CERTIFICATENAME", name );
        set( "CERTIFICATETYPE", type );
        set( "ISSUER", issuer );
        set( "CONTENTS", contents );
        set( "EXPIRY_DATE", expiry_date );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException {
        read( "CERTIFICATE.read" );
    }

    public int getCertificateid() {
        return getInt( "CERTIFICATEID" );
    }

    public String getContents() {
        return getString( "CONTENTS" );
    }

    public void setCertificatename( String value ) {
        set( "CERTIFICATENAME", value );
    }

    public void setIssuer( String value ) {
        set( "ISSUER", value );
    }

    public void setContents( String value ) {
        set( "CONTENTS", value );
    }

    public void setExpiry_date( String value ) {
        set( "EXPIRY_DATE", value );
    }

    public void persist() throws DBPersistException {
        try {
            // Only an unset id leads to a sequence draw, so persisting an object built from an
            // existing id writes under that same id.
            if ( get( "CERTIFICATEID" ) == null )
                set( "CERTIFICATEID", new Integer( Sequence_DBManager.localinstance().nextval( "certificateid" ) ) );
        } catch ( XtelaDBException e ) {
            // Sequence failures surface as a DBPersistException that carries only the message
            // text, so callers of persist handle just that one type.
            throw new DBPersistException( e.getMessage() );
        }
        write( "CERTIFICATE" );
    }

    public void delete() throws DBDeleteException {
        try {
            execSQL( "DELETE FROM CERTIFICATE WHERE CERTIFICATEID = ?", new Object[] { get( "CERTIFICATEID" ) } );
        } catch ( SQLException e ) {
            // The SQLException is likewise reduced to its message inside a DBDeleteException.
            throw new DBDeleteException( e.getMessage() );
        }
    }
}
