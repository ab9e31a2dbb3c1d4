package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.TraceService;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * An ACL of the database: its elements (ACLENTRY) are open to unauthenticated
 * callers when their UNAUTHENTICATED flag is 1; otherwise to credentials that
 * have not expired and hold one of the roles PERMISSIONROLEMAP maps to the
 * element.  An element that the ACL does not list is refused.
 */
public class AclImpl extends DBManager implements AclAuth {

    private static TraceService traceService = null;

    static {
        traceService = SecurityTraceService.getTraceService("AclImpl");
    }

    private String aclName;

    /** element name to its UNAUTHENTICATED flag */
    private Hashtable entries = new Hashtable();

    /**
     * @throws DBNoSuchElementException if there is no such ACL
     */
    public AclImpl(String aclName) throws DBSyncException, DBNoSuchElementException {
        this.aclName = aclName;
        if (rows("ACL.read", params(new Object[] { "aclname", aclName })).isEmpty()) {
            throw new DBNoSuchElementException("ACL " + aclName);
        }
        Vector r = rows("ACLENTRY.readAll", params(new Object[] { "aclname", aclName }));
        for (int i = 0; i < r.size(); i++) {
            Map row = (Map) r.elementAt(i);
            entries.put(row.get("ELEMENTNAME"), row.get("UNAUTHENTICATED"));
        }
    }

    private boolean isOpen(String element) {
        Object flag = entries.get(element);
        return flag != null && ((Number) flag).intValue() == 1;
    }

    /** the seeded ROLE 'any' (any privileges): held by every principal with valid credentials */
    private static final int ANY_ROLE = 1;

    public boolean isAuth(String principal, String element) {
        return isOpen(element);
    }

    public boolean isAuth(Credentials credentials, String element) {
        if (credentials == null || isOpen(element)) {
            return isOpen(element);
        }
        if (!entries.containsKey(element)) {
            traceService.log(13, 2, element + " not in ACL " + aclName);
            return false;
        }
        if (credentials.hasExpired()) {
            traceService.log(13, 2, "Expired credentials of " + credentials.getPrincipal() + " refused");
            return false;
        }
        try {
            RoleSet held = credentials.getRoleSet();
            Vector r = rows("PERMISSIONROLEMAP.readAll",
                params(new Object[] { "aclname", aclName, "elementname", element }));
            for (int i = 0; i < r.size(); i++) {
                int role = ((Number) ((Map) r.elementAt(i)).get("ROLEID")).intValue();
                if (role == ANY_ROLE || held.hasRole(role)) {
                    return true;
                }
            }
        } catch (DBSyncException x) {
            traceService.log(13, 3, "Cannot read roles of " + aclName + "." + element + ": " + x.getMessage());
        }
        return false;
    }
}
