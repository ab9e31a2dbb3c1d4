/*
 * Maps a MGMTSERVER row keyed by MGMTSRVID to an object and finds management servers by domain or
 * as the local one. The static finders share first, which runs a named query and loads its first
 * row into a new object. When isRemote is true, getLocalMgmtServer instead reads through
 * MgmtServer_DBManager.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

/**
 * A management server (MGMTSERVER row): the local one (LOCAL) or a foreign domain's.
 */
public class MgmtServer extends DBManager {
	/** LOCAL_FOREIGN_FLAG of this server's own row */
	public static final int LOCAL = 0;

	public MgmtServer( String mgmtsrvID ) {
		set( "MGMTSRVID", mgmtsrvID );
	}

	public void persist() throws DBPersistException {
		write( "MGMTSERVER" );
	}

	public String getMgmtsrvID() {
		return getString( "MGMTSRVID" );
	}

	public String getAdmindomain_name() {
		return getString( "ADMINDOMAIN_NAME" );
	}

	public String getMgmtsrv_url() {
		return getString( "MGMTSRV_URL" );
	}

	public long getCreds_lifetime() {
		return getLong( "CREDS_LIFETIME" );
	}

	public String getDefault_protocol() {
		return getString( "DEFAULT_PROTOCOL" );
	}

	public int getCertificateID() {
		return getInt( "CERTIFICATEID" );
	}

	public void setMgmtsrv_url( String value ) {
		set( "MGMTSRV_URL", value );
	}

	public void setCertificateID( int value ) {
		set( "CERTIFICATEID", new Integer( value ) );
	}

	public void delete() throws DBDeleteException {
		try {
			execSQL( "DELETE FROM MGMTSERVER WHERE MGMTSRVID = ?", new Object[] { getMgmtsrvID() } );
		} catch ( SQLException e ) {
			throw new DBDeleteException( e.getMessage() );
		}
	}

	/**
	 * Throws DBNoSuchElementException naming the query when no row matches; when several rows
	 * match, only the first is used and the rest are ignored.
	 */
	private static MgmtServer first( String qname, Object[] params ) throws DBSyncException, DBNoSuchElementException {
		Vector r = rows( qname, params( params ) );
		if ( r.isEmpty() )
			throw new DBNoSuchElementException( qname + ": no such element" );
		// Built with a null ID and then filled from the row by loaded.
		MgmtServer m = new MgmtServer( null );
		m.loaded( (Map) r.elementAt( 0 ) );
		return m;
	}

	/** The management server of a domain */
	public static MgmtServer getMgmtServer( String domain ) throws DBSyncException, DBNoSuchElementException {
		return first( "MGMTSERVER.readforDomain", new Object[] { "admindomain_name", domain } );
	}

	public static MgmtServer getLocalMgmtServer() throws DBSyncException, DBNoSuchElementException {
		// Both paths select the row whose LOCAL_FOREIGN_FLAG equals LOCAL (0), because
		// readLocalMgmtServer runs the same query with the same flag.
		if ( !isRemote() )
			return first( "MGMTSERVER.readLocal", new Object[] { "local_foreign_flag", new Integer( LOCAL ) } );
		MgmtServer m = new MgmtServer( null );
		m.readRemote( MgmtServer_DBManager.class, "readLocalMgmtServer", new String[0] );
		return m;
	}

	public static String getLocalmgmtsrvID() throws DBSyncException, DBNoSuchElementException {
		// Nothing is cached, so each call runs the local-server lookup again.
		return getLocalMgmtServer().getMgmtsrvID();
	}
}
