package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.resources.User;

import java.security.Principal;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

/**
 * A principal kept in the database of its domain: a user (USERTABLE), a group
 * (RESOURCECOLLECTION), an endpoint (ENDPOINT) or a management server
 * (MGMTSERVER, identity = its id).  Which one it is, is looked up on first use.
 * Its roles are its PRINCIPALROLEMAP rows; the members of a group its
 * RSRCCOLLECTIONMAP rows.
 */
public class PrincipalNative extends PrincipalBase implements Group {

    public static final int NONE = 0;
    public static final int USER = 1;
    public static final int GROUP = 2;
    public static final int ENDPOINT = 3;
    public static final int MGMTSERVER = 4;

    private static final String[] TABLE = { null, "USERTABLE", "RESOURCECOLLECTION", "ENDPOINT", "MGMTSERVER" };
    private static final String[] RESOURCETYPE = { null, "USER", "COLLECTION", "ENDPOINT", "MGMTSERVER" };

    private int type = -1; // not looked up yet

    /** id of the management server of the principal's domain */
    private String msid;

    /**
     * @param name identity or identity@domain
     * @param resource not used: the principal's row is looked up on first use
     */
    public PrincipalNative(String name, Object resource) {
        super(name);
    }

    private boolean load(String qname, Object[] pairs) throws DBSyncException {
        Vector r = rows(qname, params(pairs));
        if (r.isEmpty()) {
            return false;
        }
        loaded((Map) r.elementAt(0));
        return true;
    }

    /** Looks up the principal's row and so its type */
    int resolve() throws DBSyncException {
        if (type != -1) {
            return type;
        }
        int t = NONE;
        Vector ms = rows("MGMTSERVER.readforDomain", params(new Object[] { "admindomain_name", domain }));
        if (!ms.isEmpty()) {
            msid = String.valueOf(((Map) ms.elementAt(0)).get("MGMTSRVID"));
            if (msid.equals(identity)) {
                loaded((Map) ms.elementAt(0));
                t = MGMTSERVER;
            } else if (load("USERTABLE.read", new Object[] { "userID", identity, "mgmtsrvID", msid })) {
                t = USER;
            } else if (load("ENDPOINT.read", new Object[] { "UUID", identity })) {
                t = ENDPOINT;
            } else if (load("RESOURCECOLLECTION.read", new Object[] { "collectionID", identity })) {
                t = GROUP;
            }
        }
        type = t;
        return type;
    }

    private int known() throws PrincipalException {
        try {
            if (resolve() == NONE) {
                throw new PrincipalException("no principal " + getName());
            }
            return type;
        } catch (DBSyncException x) {
            throw new PrincipalException(x.getMessage());
        }
    }

    /** @return USER, GROUP, ENDPOINT, MGMTSERVER, or NONE if there is no such principal */
    public int getType() {
        try {
            return resolve();
        } catch (DBSyncException x) {
            return NONE;
        }
    }

    /** @return the EndPoint or MgmtServer of an endpoint or management server, else null */
    public Object getResource() throws PrincipalException {
        try {
            switch (known()) {
            case ENDPOINT:
                EndPoint e = new EndPoint(identity);
                e.sync();
                return e;
            case MGMTSERVER:
                return MgmtServer.getMgmtServer(domain);
            default:
                return null;
            }
        } catch (Exception x) {
            throw new PrincipalException(x.toString());
        }
    }

    public String getPassword() throws PrincipalException {
        if (known() == GROUP) {
            throw new PrincipalException("a group has no password");
        }
        return getString("PASSWORD");
    }

    public void setPassword(String password) throws PrincipalException {
        if (known() == GROUP) {
            throw new PrincipalException("a group has no password");
        }
        set("PASSWORD", password);
        try {
            write(TABLE[type]);
        } catch (DBPersistException x) {
            throw new PrincipalException(x.getMessage());
        }
    }

    /** Sets the columns (name, value pairs) of the principal's row and stores it */
    void update(Object[] pairs) throws DBPersistException, PrincipalException {
        known();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            set((String) pairs[i], pairs[i + 1]);
        }
        write(TABLE[type]);
    }

    /** The principal as RESOURCEID, MGMTSRVID, RESOURCETYPE of the map tables */
    private Object[] resourceKey() {
        // the install keys the management server's roles with MGMTSRVID 'NONE'
        return new Object[] { "resourceID", identity, "mgmtsrvID", type == MGMTSERVER ? "NONE" : msid,
            "resourcetype", RESOURCETYPE[type] };
    }

    public RoleSet getRoleSet() throws PrincipalException {
        known();
        RoleSet rs = new RoleSet();
        try {
            Vector r = rows("PRINCIPALROLEMAP.readAllRoles", params(resourceKey()));
            for (int i = 0; i < r.size(); i++) {
                rs.addRole(((Number) ((Map) r.elementAt(i)).get("ROLEID")).intValue());
            }
        } catch (DBSyncException x) {
            throw new PrincipalException(x.getMessage());
        }
        return rs;
    }

    public void setRoleSet(RoleSet roleSet) throws PrincipalException {
        known();
        String roleMsid = LocalDomain.instance().getId();
        try {
            exec("PRINCIPALROLEMAP.deleteAll", params(resourceKey()));
            int[] roles = roleSet.toArray();
            for (int i = 0; i < roles.length; i++) {
                Object[] key = resourceKey();
                Object[] row = new Object[key.length + 4];
                row[0] = "roleID";
                row[1] = new Integer(roles[i]);
                row[2] = "rolemgmtsrvID";
                row[3] = roleMsid;
                System.arraycopy(key, 0, row, 4, key.length);
                exec("PRINCIPALROLEMAP.persist", params(row));
            }
        } catch (DBPersistException x) {
            throw new PrincipalException(x.getMessage());
        }
    }

    /**
     * Removes the principal, its roles and its group memberships (and a
     * group's members).
     */
    public void delete() throws DBDeleteException {
        try {
            if (resolve() == NONE) {
                throw new DBDeleteException("no principal " + getName());
            }
            exec("PRINCIPALROLEMAP.deleteAll", params(resourceKey()));
            Vector parents = rows("RSRCCOLLECTIONMAP.readParent", params(resourceKey()));
            for (int i = 0; i < parents.size(); i++) {
                exec("RSRCCOLLECTIONMAP.delete", params(membership(
                    String.valueOf(((Map) parents.elementAt(i)).get("COLLECTIONID")), this)));
            }
            if (type == USER) {
                new User(identity, msid).delete();
            } else if (type == ENDPOINT) {
                new EndPoint(identity).delete();
            } else if (type == MGMTSERVER) {
                new MgmtServer(identity).delete();
            } else {
                execSQL("DELETE FROM RSRCCOLLECTIONMAP WHERE COLLECTIONID = ?", new Object[] { identity });
                execSQL("DELETE FROM RESOURCECOLLECTION WHERE COLLECTIONID = ?", new Object[] { identity });
            }
        } catch (DBSyncException x) {
            throw new DBDeleteException(x.getMessage());
        } catch (DBPersistException x) {
            throw new DBDeleteException(x.getMessage());
        } catch (SQLException x) {
            throw new DBDeleteException(x.getMessage());
        }
    }

    /** The RSRCCOLLECTIONMAP row of member in the group collectionID */
    private static Object[] membership(String collectionID, PrincipalNative member) {
        Object[] key = member.resourceKey();
        Object[] row = new Object[key.length + 2];
        row[0] = "collectionID";
        row[1] = collectionID;
        System.arraycopy(key, 0, row, 2, key.length);
        return row;
    }

    /** @return the member as a principal of the database, or null if it is none */
    private static PrincipalNative member(Principal p) {
        PrincipalNative pn = p instanceof PrincipalNative ? (PrincipalNative) p : new PrincipalNative(p.getName(), null);
        return pn.getType() == NONE ? null : pn;
    }

    public boolean isMember(Principal p) {
        PrincipalNative pn = member(p);
        if (getType() != GROUP || pn == null) {
            return false;
        }
        try {
            Vector parents = rows("RSRCCOLLECTIONMAP.readParent", params(pn.resourceKey()));
            for (int i = 0; i < parents.size(); i++) {
                if (identity.equals(String.valueOf(((Map) parents.elementAt(i)).get("COLLECTIONID")))) {
                    return true;
                }
            }
        } catch (DBSyncException x) {
            // not readable: not known as a member
        }
        return false;
    }

    /** @return false if p is no principal, or already a member */
    public boolean addMember(Principal p) {
        if (isMember(p) || getType() != GROUP || member(p) == null) {
            return false;
        }
        try {
            return exec("RSRCCOLLECTIONMAP.add", params(membership(identity, member(p)))) == 1;
        } catch (DBPersistException x) {
            return false;
        }
    }

    /** @return false if p is not a member */
    public boolean removeMember(Principal p) {
        if (!isMember(p)) {
            return false;
        }
        try {
            return exec("RSRCCOLLECTIONMAP.delete", params(membership(identity, member(p)))) == 1;
        } catch (DBPersistException x) {
            return false;
        }
    }
}
