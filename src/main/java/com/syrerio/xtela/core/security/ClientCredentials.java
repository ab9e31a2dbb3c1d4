package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.io.IOException;
import java.util.Base64;

/**
 * The process-wide identity that this program presents to a management
 * server: the principal and password of HTTP basic authentication, and the
 * credentials string that the Auth service issued for them, which WMI
 * invocations carry.  An override (principal and password only) stands in
 * for them until clearOverride, e.g. while foreign credentials are fetched.
 */
public class ClientCredentials {

    private static ClientCredentials theInstance = null;

    private String principal = null;
    private String password = null;
    private String credentials = null;

    private String overridePrincipal = null;
    private String overridePassword = null;

    public static synchronized ClientCredentials instance() {
        if (theInstance == null) {
            theInstance = new ClientCredentials();
        }
        return theInstance;
    }

    /**
     * Takes principal and password, and fetches credentials for them from the
     * Auth service of the local domain's management server.
     * @throws WmiException if the server refuses them (AuthException)
     */
    public synchronized void setBasicAuth(String principal, String password) throws IOException, WmiException {
        this.principal = principal;
        this.password = password;
        this.credentials = null;
        credentials = new AuthProxy().getCredentials();
    }

    /**
     * The management server itself: its identity and stored password, and
     * credentials made here from its own principal.
     */
    public synchronized void serverSetBasicAuth() throws Exception {
        LocalDomain domain = LocalDomain.instance();
        PrincipalBase ms = (PrincipalBase) PrincipalFactory.loadMgmtServer(domain.getId() + "@" + domain);
        this.principal = ms.getName();
        this.password = ms.getPassword();
        this.credentials = new Credentials(ms).toStringEncrypted(null);
    }

    public synchronized void setBasicAuthOverride(String principal, String password) {
        overridePrincipal = principal;
        overridePassword = password;
    }

    public synchronized void clearOverride() {
        overridePrincipal = null;
        overridePassword = null;
    }

    /**
     * @return BASE64 of "principal:password" (the value after "Basic " of an
     *      Authorization header), or null when none is set
     */
    public synchronized String getBasicAuth() {
        String p = overridePrincipal != null ? overridePrincipal : principal;
        String w = overridePrincipal != null ? overridePassword : password;
        if (p == null) {
            return null;
        }
        try {
            return Base64.getEncoder().encodeToString((p + ":" + w).getBytes("UTF8"));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @return the credentials string for WMI invocations; null while an
     *      override is set or before any were issued
     */
    public synchronized String getCredentials() {
        if (overridePrincipal != null) {
            return null;
        }
        return credentials;
    }
}
