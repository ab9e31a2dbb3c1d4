package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import java.sql.SQLException;
import java.util.Map;

/**
 * The endpoints of the object model for the EndPoint_DBManagerServlet, as text (DBManager.toText).
 * No ACL guards that servlet: it reads an endpoint (not its password), and writes only what an endpoint refreshes of
 * itself (its address, GMT offset and version).
 */
public class EndPoint_DBManager extends DBManager {
	private static EndPoint_DBManager s_local = null;

	public static synchronized EndPoint_DBManager localinstance() {
		if ( s_local == null )
			s_local = new EndPoint_DBManager();
		return s_local;
	}

	/** The endpoint's row without its password */
	public String readEndPoint( String UUID ) throws DBSyncException {
		return toTextWithoutPassword( rows( "ENDPOINT.read", params( new Object[] { "UUID", UUID } ) ) );
	}

	/** The address, GMT offset and version of an endpoint's row in text form */
	public int updateDynamicProperties( String row ) throws DBPersistException {
		Map r = (Map) fromText( row ).elementAt( 0 );
		try {
			return execSQL( "UPDATE ENDPOINT SET IPADDRESS = ?, GMTOFFSET = ?, VERSION = ? WHERE UUID = ?",
			                new Object[] { r.get( "IPADDRESS" ), r.get( "GMTOFFSET" ), r.get( "VERSION" ), r.get( "UUID" ) } );
		} catch ( SQLException e ) {
			throw new DBPersistException( e.getMessage() );
		}
	}
}
