/*
 * Serves management-server rows as text for remote callers. Each reader runs a named query with
 * its parameters and returns toText of the rows. The writers pass a text row to writeText together
 * with the persist or update query. One shared instance is created lazily by localinstance.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The management servers of the object model for the MgmtServer_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class MgmtServer_DBManager extends DBManager {
	private static MgmtServer_DBManager s_local = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized MgmtServer_DBManager localinstance() {
		if ( s_local == null )
			s_local = new MgmtServer_DBManager();
		return s_local;
	}

	public String readMgmtServer( String mgmtsrvID ) throws DBSyncException {
		return toText( rows( "MGMTSERVER.read", params( new Object[] { "mgmtsrvID", mgmtsrvID } ) ) );
	}

	public String readAllMgmtServers(  ) throws DBSyncException {
		return toText( rows( "MGMTSERVER.readAll", params( new Object[0] ) ) );
	}

	public String readMgmtServerforDomain( String admindomain_name ) throws DBSyncException {
		// The parameter names given to params, such as admindomain_name, must match the ?<name
		// placeholders of the stored query body.
		return toText( rows( "MGMTSERVER.readforDomain", params( new Object[] { "admindomain_name", admindomain_name } ) ) );
	}

	public String readDomainName( String mgmtsrvID ) throws DBSyncException {
		return toText( rows( "MGMTSERVER.readDomainName", params( new Object[] { "mgmtsrvID", mgmtsrvID } ) ) );
	}

	public void persistMgmtServer( String row ) throws DBPersistException {
		writeText( "MGMTSERVER.persist", row );
	}

	public void updateMgmtServer( String row ) throws DBPersistException {
		writeText( "MGMTSERVER.update", row );
	}

	public String readLocalMgmtServer() throws DBSyncException {
		// Uses MgmtServer.LOCAL so the remote answer selects the same row as the local query in
		// MgmtServer.getLocalMgmtServer.
		return toText( rows( "MGMTSERVER.readLocal", params( new Object[] { "local_foreign_flag", new Integer( MgmtServer.LOCAL ) } ) ) );
	}

	/** The RDBMS of the management server */
	public String readDBInterp() {
		return DBConnectionPool.getDBInterp();
	}
}
