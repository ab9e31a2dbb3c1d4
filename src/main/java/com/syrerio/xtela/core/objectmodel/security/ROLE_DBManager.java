/*
 * Exposes the ROLE and PRINCIPALROLEMAP tables as text. Each read packs its arguments into
 * alternating name and value entries, runs the named query and converts the rows with toText. Each
 * persist or update sends a caller-formatted text row to writeText, and the delete method runs its
 * query through exec. localinstance lazily makes the one shared instance.
 */
package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The roles and their grants to principals of the object model for the ROLE_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class ROLE_DBManager extends DBManager {
    private static ROLE_DBManager s_local = null;

    public static synchronized ROLE_DBManager localinstance() {
        if ( s_local == null )
            s_local = new ROLE_DBManager();
        return s_local;
    }

    public String readROLE( int roleID, String mgmtsrvID ) throws DBSyncException {
        return toText( rows( "ROLE.read", params( new Object[] { "roleID", new Integer( roleID ), "mgmtsrvID", mgmtsrvID } ) ) );
    }

    public void persistROLE( String row ) throws DBPersistException {
        writeText( "ROLE.persist", row );
    }

    public void updateROLE( String row ) throws DBPersistException {
        writeText( "ROLE.update", row );
    }

    public String readAllRoles( String mgmtsrvID ) throws DBSyncException {
        return toText( rows( "ROLE.readAll", params( new Object[] { "mgmtsrvID", mgmtsrvID } ) ) );
    }

    public String readAllPredefinedRoles( String mgmtsrvID, int role_type ) throws DBSyncException {
        // The role type is boxed as an Integer and sent with the server id. Which types are
        // returned is decided by the ROLE.readAllPredefined query, not here.
        return toText( rows( "ROLE.readAllPredefined", params( new Object[] { "mgmtsrvID", mgmtsrvID, "role_type", new Integer( role_type ) } ) ) );
    }

    public String readPrincipalRoleMap( int roleID, String rolemgmtsrvID, String resourceID, String mgmtsrvID, String resourcetype ) throws DBSyncException {
        // A principal-role map row is picked by five values: the role id with the role's own
        // management server, then the resource id, its management server and its resource type.
        return toText( rows( "PRINCIPALROLEMAP.read", params( new Object[] { "roleID", new Integer( roleID ), "rolemgmtsrvID", rolemgmtsrvID, "resourceID", resourceID, "mgmtsrvID", mgmtsrvID, "resourcetype", resourcetype } ) ) );
    }

    public void persistPrincipalRoleMap( String row ) throws DBPersistException {
        writeText( "PRINCIPALROLEMAP.persist", row );
    }

    public void updatePrincipalRoleMap( String row ) throws DBPersistException {
        writeText( "PRINCIPALROLEMAP.update", row );
    }

    public int deleteAllPrincipalRoleMapsforResource( String resourceID, String mgmtsrvID, String resourcetype ) throws DBPersistException {
        // Takes the same three resource values as readAllRolesForPrincipalResource and returns
        // exec's int result to the caller unchanged.
        return exec( "PRINCIPALROLEMAP.deleteAll", params( new Object[] { "resourceID", resourceID, "mgmtsrvID", mgmtsrvID, "resourcetype", resourcetype } ) );
    }

    public String readAllPrincipalRoleMaps( int roleID ) throws DBSyncException {
        // Only roleID is passed here, with no management server id.
        return toText( rows( "PRINCIPALROLEMAP.readAllMaps", params( new Object[] { "roleID", new Integer( roleID ) } ) ) );
    }

    public String readAllRolesForPrincipalResource( String resourceID, String mgmtsrvID, String resourcetype ) throws DBSyncException {
        return toText( rows( "PRINCIPALROLEMAP.readAllRoles", params( new Object[] { "resourceID", resourceID, "mgmtsrvID", mgmtsrvID, "resourcetype", resourcetype } ) ) );
    }
}
