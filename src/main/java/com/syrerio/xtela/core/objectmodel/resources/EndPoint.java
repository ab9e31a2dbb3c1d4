/*
 * Maps one ENDPOINT row to an object keyed by UUID. The public constructor sets only the UUID and
 * sync fills in the rest, while getEndPoints builds objects directly from query rows. Getters and
 * setters work on column names in the inherited field store. persist, sync and delete move that
 * store to and from the database. When isRemote is true, persist writes through
 * EndPoint_DBManager.updateDynamicProperties instead of the table write.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

/**
 * An endpoint (ENDPOINT row): an agent registered with the management server.
 */
public class EndPoint extends DBManager {
	public EndPoint( String uuid ) {
		set( "UUID", uuid );
	}

	/**
	 * Used by getEndPoints: the object takes a row that has already been read, so no sync is
	 * needed.
	 */
	EndPoint( Map row ) {
		loaded( row );
	}

	public void sync() throws DBSyncException, DBNoSuchElementException {
		read( "ENDPOINT.read", EndPoint_DBManager.class, "readEndPoint", getUUID() );
	}

	/** Writes the endpoint; on the endpoint itself, only its dynamic properties (refreshDynamicProperties) */
	public void persist() throws DBPersistException {
		// The remote path reaches updateDynamicProperties, which updates only IPADDRESS, GMTOFFSET
		// and VERSION of the row with this UUID, so changes made by setName, setState or
		// setFeatures are not written that way.
		if ( isRemote() )
			writeRemote( EndPoint_DBManager.class, "updateDynamicProperties" );
		else
			write( "ENDPOINT" );
	}

	public String getUUID() {
		return getString( "UUID" );
	}

	public String getName() {
		return getString( "NAME" );
	}

	public String getDescription() {
		return getString( "DESCRIPTION" );
	}

	public String getAdminDomainName() {
		return getString( "ADMINDOMAINNAME" );
	}

	public String getIpaddress() {
		return getString( "IPADDRESS" );
	}

	public String getOwner_userID() {
		return getString( "OWNER_USERID" );
	}

	public String getOwner_mgmtsrvID() {
		return getString( "OWNER_MGMTSRVID" );
	}

	public String getPassword() {
		return getString( "PASSWORD" );
	}

	public int getCertificateID() {
		return getInt( "CERTIFICATEID" );
	}

	public String getCreator() {
		return getString( "CREATOR" );
	}

	public long getCreationTimestamp() {
		return getLong( "CREATIONTIMESTAMP" );
	}

	public int getFeatures() {
		return getInt( "FEATURES" );
	}

	public String getAppData() {
		return getString( "APPDATA" );
	}

	public String getState() {
		return getString( "STATE" );
	}

	public void setName( String value ) {
		set( "NAME", value );
	}

	public void setIpaddress( String value ) {
		set( "IPADDRESS", value );
	}

	public void setCreationTimestamp( long value ) {
		set( "CREATIONTIMESTAMP", new Long( value ) );
	}

	public void setFeatures( int value ) {
		set( "FEATURES", new Integer( value ) );
	}

	public void setState( String value ) {
		set( "STATE", value );
	}

	/** Sets the agent's GMT offset and version; refresh 1 writes them to the database */
	public void refreshDynamicProperties( int refresh, String gmtOffset, String version ) throws DBPersistException {
		set( "GMTOFFSET", gmtOffset );
		set( "VERSION", version );
		// Any other refresh value only changes the fields in memory; they reach the database on a
		// later persist.
		if ( refresh == 1 )
			persist();
	}

	public void delete() throws DBDeleteException {
		try {
			execSQL( "DELETE FROM ENDPOINT WHERE UUID = ?", new Object[] { getUUID() } );
		} catch ( SQLException e ) {
			// Only the SQL message is carried over into the DBDeleteException.
			throw new DBDeleteException( e.getMessage() );
		}
	}

	/** The installed endpoints */
	public static Enumeration getEndPoints() throws DBSyncException, DBNoSuchElementException {
		Vector r = rows( "ENDPOINT.readAll", params( new Object[0] ) );
		Vector eps = new Vector();
		// An empty result yields an empty enumeration, not an exception.
		for ( int i = 0; i < r.size(); i++ )
			eps.addElement( new EndPoint( (Map) r.elementAt( i ) ) );
		return eps.elements();
	}

	public static EndPoint getEndPointByUUID( String uuid ) throws DBSyncException, DBNoSuchElementException {
		// The UUID must be set before sync, because sync passes getUUID as the read key.
		EndPoint ep = new EndPoint( uuid );
		ep.sync();
		return ep;
	}
}
