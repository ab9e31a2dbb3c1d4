/*
 * Serves the ACL, ACLENTRY and PERMISSIONROLEMAP tables through named queries. Each read builds
 * name and value entries with params, runs the named query through rows and returns the result as
 * text via toText. Each persist or update passes a caller-built text row to writeText under the
 * matching query name. The names follow the TABLE.action form of the QNAME keys kept in QDATA, and
 * one shared instance comes from localinstance.
 */
package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The access control lists of the object model for the ACL_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class ACL_DBManager extends DBManager {
    private static ACL_DBManager s_local = null;

    /**
     * Synchronized so that two threads making the first call at once still end up with the single
     * instance stored in s_local, which is created lazily and then reused.
     */
    public static synchronized ACL_DBManager localinstance() {
        if ( s_local == null )
            s_local = new ACL_DBManager();
        return s_local;
    }

    public String readACL( String aclname ) throws DBSyncException {
        return toText( rows( "ACL.read", params( new Object[] { "aclname", aclname } ) ) );
    }

    public String readAllACLs(  ) throws DBSyncException {
        return toText( rows( "ACL.readAll", params( new Object[0] ) ) );
    }

    public void persistACL( String row ) throws DBPersistException {
        writeText( "ACL.persist", row );
    }

    public void updateACL( String row ) throws DBPersistException {
        writeText( "ACL.update", row );
    }

    public String readACL_Entry( String aclname, String elementname ) throws DBSyncException {
        return toText( rows( "ACLENTRY.read", params( new Object[] { "aclname", aclname, "elementname", elementname } ) ) );
    }

    public String readAllACL_Entries( String aclname ) throws DBSyncException {
        return toText( rows( "ACLENTRY.readAll", params( new Object[] { "aclname", aclname } ) ) );
    }

    public void persistACL_Entry( String row ) throws DBPersistException {
        writeText( "ACLENTRY.persist", row );
    }

    public void updateACL_Entry( String row ) throws DBPersistException {
        writeText( "ACLENTRY.update", row );
    }

    /**
     * A permission-role map row is picked by four values, and the int role id is boxed as an
     * Integer to fit the Object array of alternating names and values.
     */
    public String readPermissionRoleMap( String aclname, String elementname, int roleID, String mgmtsrvID ) throws DBSyncException {
        return toText( rows( "PERMISSIONROLEMAP.read", params( new Object[] { "aclname", aclname, "elementname", elementname, "roleID", new Integer( roleID ), "mgmtsrvID", mgmtsrvID } ) ) );
    }

    public String readAllPermissionRoleMaps( String aclname, String elementname ) throws DBSyncException {
        return toText( rows( "PERMISSIONROLEMAP.readAll", params( new Object[] { "aclname", aclname, "elementname", elementname } ) ) );
    }

    public void persistPermissionRoleMap( String row ) throws DBPersistException {
        writeText( "PERMISSIONROLEMAP.persist", row );
    }

    public void updatePermissionRoleMap( String row ) throws DBPersistException {
        writeText( "PERMISSIONROLEMAP.update", row );
    }

    /**
     * Takes the same ACL and element pair as readAllPermissionRoleMaps and returns exec's int
     * result to the caller unchanged.
     */
    public int deleteAllACL_EntryPermissionRoleMaps( String aclname, String elementname ) throws DBPersistException {
        return exec( "PERMISSIONROLEMAP.deleteAll", params( new Object[] { "aclname", aclname, "elementname", elementname } ) );
    }
}
