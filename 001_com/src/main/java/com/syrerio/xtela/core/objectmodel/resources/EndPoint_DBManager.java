package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The endpoints of the object model for the EndPoint_DBManagerServlet, as text (DBManager.toText).
 * No ACL guards that servlet: it reads an endpoint and updates the row that an endpoint read of itself.
 */
public class EndPoint_DBManager extends DBManager
{
    private static EndPoint_DBManager s_local = null;

    public static synchronized EndPoint_DBManager localinstance()
    {
        if ( s_local == null )
            s_local = new EndPoint_DBManager();
        return s_local;
    }

    public String readEndPoint( String UUID ) throws DBSyncException
    { return toText( rows( "ENDPOINT.read", params( new Object[] { "UUID", UUID } ) ) ); }

    public void updateEndPoint( String row ) throws DBPersistException
    { writeText( "ENDPOINT.update", row ); }
}
