package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.security.Principal;
import java.util.Date;

/**
 *	This class is used to store the credentials that are passed along when a user logs in.
 */
public class Credentials {


    /**
     *	The principal that the credentials correspond to
     */
    private Principal principal;


    /**
     *	The roles for the user
     */
    private RoleSet roleSet = new RoleSet();

    /**
     *	The expiration of these credentials
     */

    private Date expiration;

    /**
     *	The credentials forked out to a browser and brought in are a string that has a separator shown here
     *  Currently it is a blank
     */

    public static final String separator = " ";

    private static TraceService traceService = null;

    static {
        traceService = SecurityTraceService.getTraceService("Credentials");
    }

    /**
     *	Constructor
     *	@param principal the principal of interest
     */
    public Credentials(Principal principal) {
        // The principal's string form must not contain the separator, because the string
        // constructor splits on its first occurrence to recover the principal.
        traceService.log(1, 1, "Entering Credentials ctor");
        Assert.assert_(principal != null, "null principal for Credentials ctor");
        Assert.assert_(
            principal.toString().indexOf(separator) == -1,
            "principal identity contains invalid character in Credentials ctor");

        this.principal = principal;

        String excmsg = null;
        try {
            // A principal that is not a PrincipalBase, or whose role set cannot be read, is only
            // traced; the credentials keep the empty default RoleSet.
            PrincipalBase pb = (PrincipalBase) principal;
            RoleSet rs = pb.getRoleSet();
            if (rs == null) {
                traceService.log(7, 1, "Null roleSet in Credentials ctor");
            } else {
                roleSet = rs;
            }
        } catch (ClassCastException x) {
            excmsg = x.toString() + " " + x.getMessage();
        } catch (PrincipalException x) {
            excmsg = x.toString() + " " + x.getMessage();
        }
        if (excmsg != null) {
            traceService.log(
                7,
                2,
                "ctor(Principal) caught exception " + excmsg);
        }

        // Expiration is fixed at construction as now plus the local domain's credentials lifetime;
        // a lifetime of 60000 ms gives credentials valid for one minute.
        long exp = System.currentTimeMillis() + LocalDomain.instance().credentialsLifetime();
        expiration = new Date(exp);

        traceService.log(3, 2, "Created an instance of Credentials");
        traceService.log(1, 1, "Exiting Credentials ctor");
    }

    /**
     *	Constructor
     *	@param principal the principal of interest
     *	@param roleSet set of roles
     */
    public Credentials(Principal principal, RoleSet roleSet) {
        traceService.log(1, 1, "Entering Credentials ctor");
        Assert.assert_(principal != null, "null principal for Credentials ctor");
        Assert.assert_(
            principal.toString().indexOf(separator) == -1,
            "principal identity contains invalid character in Credentials ctor");

        this.principal = principal;

        // A null role set is traced and the empty default RoleSet is kept, so getRoleSet never
        // returns null from this constructor.
        if (roleSet == null) {
            traceService.log(7, 1, "Null roleSet for Credentials ctor");
        } else {
            this.roleSet = roleSet;
        }

        long exp = System.currentTimeMillis() + LocalDomain.instance().credentialsLifetime();
        expiration = new Date(exp);

        traceService.log(3, 2, "Created an instance of Credentials");
        traceService.log(1, 1, "Exiting Credentials ctor");
    }

    /**
     *	Constructor
     *	@param credentials the credentials that passed by http
     *	@param domain to determine if remote credentials or not
     */
    public Credentials(String credentials, String domain) throws CredentialsException {
        traceService.log(1, 1, "Entering Credentials ctor");
        Assert.assert_(credentials != null, "null credentials for Credentials ctor");
        Assert.assert_(credentials.length() > 0, "empty credentials string for Credentials ctor");

        // If the string has no separator, sep is -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException rather than CredentialsException.
        int sep = credentials.indexOf(separator);

        principal = PrincipalFactory.loadPrincipal(credentials.substring(0, sep));

        String encryptedRemainder = credentials.substring(sep + 1);
        String excmsg = null;
        String remainder = null;

        try {
            PrincipalBase pb;
            // With no domain the key is the principal's own password; with a domain it is the
            // password of that domain's management server principal, loaded as "mgmtsrvID@domain".
            // toStringEncrypted must pick the key the same way.
            if (domain == null) {
                pb = (PrincipalBase) principal; // sanity check
            } else {
                MgmtServer m = MgmtServer.getMgmtServer(domain);
                String mId = new String(m.getMgmtsrvID() + "@" + domain);
                Principal p = PrincipalFactory.loadMgmtServer(mId);
                pb = (PrincipalBase) p;
            }
            Crypto crypto = new Crypto();
            remainder = crypto.decrypt(encryptedRemainder, pb.getPassword());
        } catch (ClassCastException x) {
            excmsg = x.toString() + " " + x.getMessage();
        } catch (PrincipalException x) {
            excmsg = x.toString() + " " + x.getMessage();
        } catch (IOException x) {
            excmsg = x.toString() + " " + x.getMessage();
        } catch (DBSyncException x) {
            excmsg = x.toString() + " " + x.getMessage();
        } catch (DBNoSuchElementException x) {
            excmsg = x.toString() + " " + x.getMessage();
        }
        // Every caught failure becomes one CredentialsException, so remainder is non-null past
        // this point.
        if (excmsg != null) {
            traceService.log(
                2,
                1,
                "ctor(String) caught exception " + excmsg);
            throw new CredentialsException(excmsg);
        }

        // The expiration is taken after the last field split, so the role set string itself must
        // not contain the separator or the Long parse fails with NumberFormatException.
        sep = remainder.indexOf(separator);

        Long exp;
        if (sep == -1) {
            //
            //	No role set present, only the expiration
            //
            traceService.log(7, 2, "ctor(String) no RoleSet detected");
            // A remainder with no separator is read as the expiration alone and the role set stays
            // empty.
            exp = new Long(remainder);
        } else {
            roleSet = new RoleSet(remainder.substring(0, sep));
            exp = new Long(remainder.substring(sep + 1));
        }

        expiration = new Date(exp.longValue());

        traceService.log(3, 2, "Created an instance of Credentials");
        traceService.log(1, 1, "Exiting Credentials ctor");
    }

    /**
     *	Return the string representation of the credentials that are used as to pass around with http requests
     *	@return String
     */
    public String toStringEncrypted(String domain) throws CredentialsException {
        traceService.log(1, 1, "Entering toStringEncrypted");

        Long exp = new Long(expiration.getTime());
        String varying = new String(roleSet.toString() + separator + exp.toString());
        String excmsg = null;
        String retValue = new String(principal.toString()); // Yes, this is going
                                                            // to be passed back
                                                            // in the clear, but
                                                            // at least we
                                                            // encrypted the
                                                            // rest of it
        try {
            PrincipalBase pb;
            if (domain == null) {
                pb = (PrincipalBase) principal; // sanity check
            } else {
                MgmtServer m = MgmtServer.getMgmtServer(domain);
                String mId = new String(m.getMgmtsrvID() + "@" + domain);
                Principal p = PrincipalFactory.loadMgmtServer(mId);
                pb = (PrincipalBase) p;
            }
            Crypto crypto = new Crypto();
            retValue = retValue + separator + crypto.encrypt(varying, pb.getPassword());
        } catch (ClassCastException x) {
            excmsg = x.toString() + " " + x.getMessage();
        } catch (PrincipalException x) {
            excmsg = x.toString() + " " + x.getMessage();
        } catch (IOException x) {
            excmsg = x.toString() + " " + x.getMessage();
        } catch (DBSyncException x) {
            excmsg = x.toString() + " " + x.getMessage();
        } catch (DBNoSuchElementException x) {
            excmsg = x.toString() + " " + x.getMessage();
        }
        if (excmsg != null) {
            traceService.log(
                2,
                1,
                "toStringEncrypted caught exception " + excmsg);
            throw new CredentialsException(excmsg);
        }
        traceService.log(1, 1, "Exiting toStringEncrypted");
        return retValue;
    }

    /**
     *	Return the string representation of the credentials parameter
     *	@return String
     */
    public String toString() {
        traceService.log(1, 1, "Entering toString");

        Long exp = new Long(expiration.getTime());
        String retValue = new String(
            principal.toString() + separator + roleSet.toString() + separator + exp.toString());

        traceService.log(1, 1, "Exiting toString");
        return retValue;
    }

    /**
     *	getDomain
     * @return the domain
     */
    public String getDomain() {
        traceService.log(1, 1, "Entering getDomain");
        // Throws ClassCastException if the principal is not a PrincipalBase.
        PrincipalBase p = (PrincipalBase) principal;
        traceService.log(1, 1, "Exiting getDomain");
        return p.getDomain();
    }

    /**
     *	getIdentity for this credentials
     * @return the principal
     */
    public Principal getPrincipal() {
        traceService.log(1, 1, "Entering getPrincipal");
        traceService.log(1, 1, "Exiting getPrincipal");
        return principal;
    }

    /**
     *	getRoleSet for this credentials
     * @return RoleSet for this user
     */
    public RoleSet getRoleSet() {
        traceService.log(1, 1, "Entering getRoleSet");
        traceService.log(1, 1, "Exiting getRoleSet");
        return roleSet;
    }

    /**
     *	getExpiration for this credentials
     * @return Date expiration for this user
     */
    public Date getExpiration() {
        traceService.log(1, 1, "Entering getExpiration");
        traceService.log(1, 1, "Exiting getExpiration");
        return expiration;
    }

    /**
     * hasExpired
     * @return true if credential has expired else false
     */
    public boolean hasExpired() {
        traceService.log(1, 2, "Entering hasExpired");
        Date now = new Date();
        traceService.log(1, 2, "Exiting hasExpired");
        return now.after(expiration);
    }

}
