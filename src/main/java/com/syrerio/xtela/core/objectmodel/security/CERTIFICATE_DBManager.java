/*
 * Exposes the CERTIFICATE table as text: reads run a named query and convert its rows with toText,
 * and persist or update take an already formatted text row. A single shared instance is created on
 * the first call to localinstance.
 */
package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The certificates of the object model for the CERTIFICATE_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class CERTIFICATE_DBManager extends DBManager {
    private static CERTIFICATE_DBManager s_local = null;

    public static synchronized CERTIFICATE_DBManager localinstance() {
        if ( s_local == null )
            s_local = new CERTIFICATE_DBManager();
        return s_local;
    }

    public String readCERTIFICATE( int certificateID ) throws DBSyncException {
        // The int id is boxed as an Integer because the parameter list is an Object array of
        // alternating names and values.
        return toText( rows( "CERTIFICATE.read", params( new Object[] { "certificateID", new Integer( certificateID ) } ) ) );
    }

    public void persistCERTIFICATE( String row ) throws DBPersistException {
        writeText( "CERTIFICATE.persist", row );
    }

    public void updateCERTIFICATE( String row ) throws DBPersistException {
        writeText( "CERTIFICATE.update", row );
    }

    public String readAllCERTIFICATES(  ) throws DBSyncException {
        return toText( rows( "CERTIFICATE.readAll", params( new Object[0] ) ) );
    }
}
