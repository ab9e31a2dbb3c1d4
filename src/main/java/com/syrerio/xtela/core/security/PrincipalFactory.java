/*
 * Static helpers that turn "identity@domain" names into PrincipalNative objects, either checking
 * them against the database or writing new rows. Loads go through load, which resolves the
 * principal's row and rejects a name whose resolved type differs from the one asked for. Creates
 * split the name, look up the domain's management server id through MGMTSERVER.readforDomain, and
 * persist a row. Updates load with the expected type first and then rewrite the named columns
 * through PrincipalNative.update.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.security.KeyException;
import java.security.Principal;
import java.security.PublicKey;
import java.util.Map;
import java.util.Vector;

/**
 * Loads, creates and updates the principals of the database.  A principal's
 * public key (the PublicKey arguments) is not kept: its CERTIFICATEID stays 0,
 * the "No Certificate" row.
 */
public class PrincipalFactory extends DBManager {

    /**
     * Only static methods are offered, so no instance is ever made.
     */
    private PrincipalFactory() {
    }

    /** @return the principal of that name; whether it exists is seen on first use */
    public static Principal loadPrincipal(String name) {
        // No database access happens here; PrincipalNative resolves the row and its type on the
        // first call that needs them.
        return new PrincipalNative(name, null);
    }

    private static PrincipalNative load(String name, int type) throws DBSyncException, DBNoSuchElementException {
        PrincipalNative p = new PrincipalNative(name, null);
        // resolve tries the management server, then USERTABLE, ENDPOINT and RESOURCECOLLECTION in
        // that order, so a name that exists as another kind, such as an endpoint asked for as a
        // user, is reported as missing just like an unknown one.
        if (p.resolve() != type) {
            throw new DBNoSuchElementException("no such principal " + name);
        }
        return p;
    }

    public static Principal loadUser(String name) throws DBSyncException, DBNoSuchElementException {
        return load(name, PrincipalNative.USER);
    }

    public static Group loadGroup(String name) throws DBSyncException, DBNoSuchElementException {
        return load(name, PrincipalNative.GROUP);
    }

    public static Principal loadEndPoint(String name) throws DBSyncException, DBNoSuchElementException {
        return load(name, PrincipalNative.ENDPOINT);
    }

    /** @param name mgmtsrvID@domain */
    public static Principal loadMgmtServer(String name) throws DBSyncException, DBNoSuchElementException {
        // The identity must equal the domain's MGMTSRVID for resolve to classify the name as a
        // management server.
        return load(name, PrincipalNative.MGMTSERVER);
    }

    /** @return the id of the management server of the domain */
    private static String mgmtsrvID(String domain) throws DBSyncException, DBNoSuchElementException {
        Vector ms = rows("MGMTSERVER.readforDomain", params(new Object[] { "admindomain_name", domain }));
        if (ms.isEmpty()) {
            throw new DBNoSuchElementException("no domain " + domain);
        }
        // If a domain has several rows, only the first one's id is used.
        return String.valueOf(((Map) ms.elementAt(0)).get("MGMTSRVID"));
    }

    public static Principal createUser(String name, String username, String descr, String password,
        PublicKey publicKey) throws DBSyncException, DBNoSuchElementException, DBPersistException, KeyException {
        PrincipalNative p = new PrincipalNative(name, null);
        // The row is keyed by identity plus the domain's management server id, so the domain needs
        // a MGMTSERVER row, or mgmtsrvID throws before anything is written.
        exec("USERTABLE.persist", params(new Object[] { "userID", p.getIdentity(),
            "mgmtsrvID", mgmtsrvID(p.getDomain()), "username", username, "descr", descr,
            "password", password, "certificateID", new Integer(0) }));
        return p;
    }

    public static void updateUser(String name, String username, String descr)
        throws DBSyncException, DBNoSuchElementException, DBPersistException, PrincipalException {
        // Loading with the expected type first means a missing or differently typed name throws
        // DBNoSuchElementException before any column is changed.
        load(name, PrincipalNative.USER).update(new Object[] { "USERNAME", username, "DESCR", descr });
    }

    public static Group createGroup(String name, String groupname, String descr)
        throws DBSyncException, DBNoSuchElementException, DBPersistException {
        PrincipalNative p = new PrincipalNative(name, null);
        // The group row records the GROUP collection type, which lets resolve find it later
        // through RESOURCECOLLECTION.read.
        exec("RESOURCECOLLECTION.persist", params(new Object[] { "collectionID", p.getIdentity(),
            "name", groupname, "descr", descr, "collectiontype", "GROUP",
            "mgmtsrvID", mgmtsrvID(p.getDomain()) }));
        return p;
    }

    /**
     * Creates an endpoint of the local domain, INSTALLED, owned by the user
     * ownerIdentity of ownerDomain.
     * @param creator the principal that creates it
     */
    public static Principal createEndpoint(String name, String endptname, String descr, String ipaddress,
        String ownerIdentity, String ownerDomain, String password, PublicKey publicKey, String creator,
        int features, String appData) throws DBSyncException, DBNoSuchElementException, DBPersistException,
        KeyException {
        PrincipalNative p = new PrincipalNative(name, null);
        // The endpoint's own domain is stored by name, while its owner is keyed by the owner
        // domain's management server id, so ownerDomain must have a MGMTSERVER row; gmtoffset and
        // version start as null.
        exec("ENDPOINT.persist", params(new Object[] { "UUID", p.getIdentity(), "name", endptname,
            "description", descr, "adminDomainName", p.getDomain(), "ipaddress", ipaddress,
            "owner_userID", ownerIdentity, "owner_mgmtsrvID", mgmtsrvID(ownerDomain), "password", password,
            "certificateID", new Integer(0), "creator", creator,
            "creationTimestamp", new Long(System.currentTimeMillis()), "features", new Integer(features),
            "appData", appData, "state", "INSTALLED", "gmtoffset", null, "version", null }));
        return p;
    }

    public static void updateEndPoint(String name, String endptname, String descr, String ipaddress,
        String ownerIdentity, String ownerDomain, int features, String appData)
        throws DBSyncException, DBNoSuchElementException, DBPersistException, PrincipalException {
        // mgmtsrvID(ownerDomain) is evaluated after the load but before update runs, so an unknown
        // owner domain throws without changing the row.
        load(name, PrincipalNative.ENDPOINT).update(new Object[] { "NAME", endptname, "DESCRIPTION", descr,
            "IPADDRESS", ipaddress, "OWNER_USERID", ownerIdentity, "OWNER_MGMTSRVID", mgmtsrvID(ownerDomain),
            "FEATURES", new Integer(features), "APPDATA", appData });
    }

    /** @param name mgmtsrvID@domain of the management server to define */
    public static Principal defineMgmtServer(String name, String descr, int local_foreign_flag,
        String mgmtsrv_url, long creds_lifetime, String default_protocol, String password, PublicKey publicKey)
        throws DBSyncException, DBNoSuchElementException, DBPersistException, KeyException {
        PrincipalNative p = new PrincipalNative(name, null);
        // No id lookup happens here, because this row is the one that later mgmtsrvID calls for
        // this domain will find.
        exec("MGMTSERVER.persist", params(new Object[] { "mgmtsrvID", p.getIdentity(),
            "admindomain_name", p.getDomain(), "descr", descr, "local_foreign_flag", new Integer(local_foreign_flag),
            "mgmtsrv_url", mgmtsrv_url, "creds_lifetime", new Long(creds_lifetime),
            "default_protocol", default_protocol, "password", password, "certificateID", new Integer(0) }));
        return p;
    }

    public static void updateMgmtServer(String name, String descr, int local_foreign_flag, String mgmtsrv_url,
        long creds_lifetime, String default_protocol)
        throws DBSyncException, DBNoSuchElementException, DBPersistException, PrincipalException {
        load(name, PrincipalNative.MGMTSERVER).update(new Object[] { "DESCR", descr,
            "LOCAL_FOREIGN_FLAG", new Integer(local_foreign_flag), "MGMTSRV_URL", mgmtsrv_url,
            "CREDS_LIFETIME", new Long(creds_lifetime), "DEFAULT_PROTOCOL", default_protocol });
    }
}
