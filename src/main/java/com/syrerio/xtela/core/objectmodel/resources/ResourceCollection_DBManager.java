/*
 * Serves resource collections and their membership as text for remote callers. Collection rows are
 * read, inserted and updated through named RESOURCECOLLECTION queries. RSRCCOLLECTIONMAP links a
 * collection to child resources, each named by resource ID, management server ID and resource
 * type. One shared instance is created lazily by localinstance.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The resource collections (groups) of the object model for the ResourceCollection_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class ResourceCollection_DBManager extends DBManager {
	private static ResourceCollection_DBManager s_local = null;

	public static synchronized ResourceCollection_DBManager localinstance() {
		if ( s_local == null )
			s_local = new ResourceCollection_DBManager();
		return s_local;
	}

	public String readResourceCollection( String collectionID ) throws DBSyncException {
		return toText( rows( "RESOURCECOLLECTION.read", params( new Object[] { "collectionID", collectionID } ) ) );
	}

	public void persistResourceCollection( String row ) throws DBPersistException {
		writeText( "RESOURCECOLLECTION.persist", row );
	}

	public void updateResourceCollection( String row ) throws DBPersistException {
		writeText( "RESOURCECOLLECTION.update", row );
	}

	/**
	 * The int returned is whatever exec gives for the RSRCCOLLECTIONMAP.add query. The four key
	 * names must match that query's ?<name placeholders.
	 */
	public int addChildResource( String collectionID, String resourceID, String mgmtsrvID, String resourcetype ) throws DBPersistException {
		return exec( "RSRCCOLLECTIONMAP.add", params( new Object[] { "collectionID", collectionID, "resourceID", resourceID, "mgmtsrvID", mgmtsrvID, "resourcetype", resourcetype } ) );
	}

	public int removeChildResource( String collectionID, String resourceID, String mgmtsrvID, String resourcetype ) throws DBPersistException {
		// Takes the same four values as addChildResource to name the link to remove.
		return exec( "RSRCCOLLECTIONMAP.delete", params( new Object[] { "collectionID", collectionID, "resourceID", resourceID, "mgmtsrvID", mgmtsrvID, "resourcetype", resourcetype } ) );
	}

	public String readChildResources( String collectionID ) throws DBSyncException {
		return toText( rows( "RSRCCOLLECTIONMAP.readChild", params( new Object[] { "collectionID", collectionID } ) ) );
	}

	/**
	 * Looks the other way from readChildResources: it starts from one resource, given by all three
	 * identifying values, and finds the collections that hold it.
	 */
	public String readParentCollections( String resourceID, String mgmtsrvID, String resourcetype ) throws DBSyncException {
		return toText( rows( "RSRCCOLLECTIONMAP.readParent", params( new Object[] { "resourceID", resourceID, "mgmtsrvID", mgmtsrvID, "resourcetype", resourcetype } ) ) );
	}
}
