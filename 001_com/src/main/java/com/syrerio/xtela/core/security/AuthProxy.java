/*
 * Turns each Auth call into a WMI invocation posted to one servlet URL. Every public method packs
 * its arguments as alternating name and value entries. invoke turns them into typed string
 * parameters, sends them with tranceive and maps the reply document back. A result document yields
 * its value, which the String- and int-returning methods cast or parse. An exception document is
 * rebuilt and rethrown as IOException or WmiException, and any other exception or reply becomes
 * WMIRuntimeException. The URL is the only state; a constructor sets it and nothing changes it
 * afterwards.
 */
package com.syrerio.xtela.core.security;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.Result;
import com.syrerio.xtela.core.framework.wmi.WMI;
import com.syrerio.xtela.core.framework.wmi.WebMethodException;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.util.Assert;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Calls the Auth service of a management server over WMI.
 */
public class AuthProxy implements Auth {

    /**
     * Set by each constructor and never reassigned; every invocation is posted here.
     */
    private URL fServerURL;

    /**
     * @param url String representation of the AuthServlet URL.
     */
    public AuthProxy(String url) throws MalformedURLException {
        // The string is parsed before the field is set, so a malformed URL throws
        // MalformedURLException and no proxy is built.
        this(new URL(url));
    }

    public AuthProxy(URL serverURL) {
        fServerURL = serverURL;
        // Checks the field at construction, so a null URL is caught here instead of at the first
        // call.
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    /**
     * Create a proxy for the Auth servlet of the local domain's management server.
     */
    public AuthProxy() throws MalformedURLException {
        // The Auth servlet's class name is appended as the last path segment of the management
        // server URL.
        String servletName = "com.syrerio.xtela.core.security.AuthServlet";
        String protocol = LocalDomain.instance().getDefaultProtocol();
        String url = LocalDomain.instance().getUrl();
        fServerURL = new URL(protocol + "://" + url + "/" + servletName);
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    /**
     * Gives the declared type sent with each parameter. A null value is typed java.lang.String.
     * Integer and Long become int and long, matching the int and long parameters of Auth. Any
     * other value gets its class name, so a String gives java.lang.String.
     */
    private static String typeOf(Object value) {
        if (value == null)
            return "java.lang.String";
        if (value instanceof Integer)
            return "int";
        if (value instanceof Long)
            return "long";
        return value.getClass().getName();
    }

    /**
     * Sends the invocation; params holds name, value pairs (a String[] can't
     * travel: UnsupportedParameterTypeException).  An exception of
     * the web method is thrown again here when it is an IOException or a
     * WmiException (e.g. AuthException).
     */
    private Object invoke(String method, Object[] params) throws IOException, WmiException {
        Invocation invocation = new Invocation(method);
        // Reads params two at a time as name and value; an odd trailing entry is ignored, and an
        // empty array (getCredentials) adds no parameters.
        for (int i = 0; i + 1 < params.length; i += 2) {
            Object value = params[i + 1];
            // Values travel as text: for example, new Integer(7) is sent as "7" with type int. A
            // null value stays null.
            invocation.addParameter((String) params[i], value == null ? null : String.valueOf(value), typeOf(value));
        }

        // Blocks until the server answers; connection failures surface as IOException from here.
        Document document = invocation.tranceive(fServerURL);
        Assert.assert_(document != null, "Null document from tranceive");

        // The exception check comes before the result check, so a reply is treated as a fault
        // whenever WMI marks it as one.
        if (WMI.isException(document)) {
            Exception e = new WebMethodException(document).toException();
            // IOException is tested first, and both are rethrown with their own type, so a caller
            // can still catch AuthAlreadyExistsException, which extends AuthException and
            // WmiException.
            if (e instanceof IOException)
                throw (IOException) e;
            if (e instanceof WmiException)
                throw (WmiException) e;
            // Any other exception type is not declared by the Auth methods, so it is replaced by
            // an unchecked WMIRuntimeException.
            throw new WMIRuntimeException();
        }
        if (WMI.isResult(document)) {
            // The void methods discard this value; the others cast or parse it.
            return new Result(document).getValue();
        }
        // Reached when the reply is neither an exception nor a result.
        throw new WMIRuntimeException();
    }

    public String getCredentials() throws IOException, WmiException {
        // The cast throws ClassCastException if the reply value is not a String; a null value
        // passes through as null.
        return (String) invoke("getCredentials", new Object[0]);
    }

    public String getForeignCredentials(String domain) throws IOException, WmiException {
        // Both getForeignCredentials overloads invoke the same web method name; only the parameter
        // list differs.
        return (String) invoke("getForeignCredentials", new Object[] { "domain", domain });
    }

    public String getForeignCredentials(String domain, String authinfo) throws IOException, WmiException, PKVerifyException {
        return (String) invoke("getForeignCredentials", new Object[] { "domain", domain, "authinfo", authinfo });
    }

    public void createUser(String identity, String username, String descr, String password) throws IOException, WmiException {
        // All four arguments go through as strings, so a null one is sent as a null value typed
        // java.lang.String.
        invoke("createUser", new Object[] { "identity", identity, "username", username, "descr", descr, "password", password });
    }

    public void updateUser(String identity, String username, String descr, String password) throws IOException, WmiException {
        invoke("updateUser", new Object[] { "identity", identity, "username", username, "descr", descr, "password", password });
    }

    public String importUsers(String importData) throws IOException, WmiException {
        // The whole AuthImport text is one parameter, and the result document comes back as one
        // string.
        return (String) invoke("importUsers", new Object[] { "importData", importData });
    }

    public void createAPRecorderEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
        // features is boxed so typeOf sends it as int. This overload leaves appData out entirely
        // rather than sending it as null.
        invoke("createAPRecorderEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features) });
    }

    public void createAPRecorderEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features, String appData) throws IOException, WmiException {
        // appData is added as the last pair; a null appData is still sent, as a null value typed
        // java.lang.String.
        invoke("createAPRecorderEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features), "appData", appData });
    }

    public void createAPEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
        // Same parameters as the recorder endpoint, under the createAPEndpoint method name.
        invoke("createAPEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features) });
    }

    public void createAPEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features, String appData) throws IOException, WmiException {
        invoke("createAPEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features), "appData", appData });
    }

    public void createAPCollectorEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
        // Same parameters as the recorder endpoint, under the createAPCollectorEndpoint method
        // name.
        invoke("createAPCollectorEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features) });
    }

    public void createAPCollectorEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features, String appData) throws IOException, WmiException {
        invoke("createAPCollectorEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features), "appData", appData });
    }

    public void createUtilityEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
        // Same parameters as the recorder endpoint, under the createUtilityEndpoint method name.
        invoke("createUtilityEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features) });
    }

    public void createUtilityEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features, String appData) throws IOException, WmiException {
        invoke("createUtilityEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features), "appData", appData });
    }

    public void updateEndPoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features, String appData) throws IOException, WmiException {
        // The two updateEndPoint overloads differ only in whether the appData pair is present.
        invoke("updateEndPoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features), "appData", appData });
    }

    public void updateEndPoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
        invoke("updateEndPoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features) });
    }

    public void createGroup(String identity, String groupname, String descr) throws IOException, WmiException {
        invoke("createGroup", new Object[] { "identity", identity, "groupname", groupname, "descr", descr });
    }

    public void addPrincipalToGroup(String groupIdentity, String principalIdentity) throws IOException, WmiException {
        // One membership per request; for many records, addRemovePrincipals needs only one round
        // trip.
        invoke("addPrincipalToGroup", new Object[] { "groupIdentity", groupIdentity, "principalIdentity", principalIdentity });
    }

    public void removePrincipalFromGroup(String groupIdentity, String principalIdentity) throws IOException, WmiException {
        invoke("removePrincipalFromGroup", new Object[] { "groupIdentity", groupIdentity, "principalIdentity", principalIdentity });
    }

    public String addRemovePrincipals(String addRemoveData) throws IOException, WmiException {
        // The AuthMembers text is one parameter, and the per-record result document comes back as
        // a string.
        return (String) invoke("addRemovePrincipals", new Object[] { "addRemoveData", addRemoveData });
    }

    public void deletePrincipal(String identity) throws IOException, WmiException {
        invoke("deletePrincipal", new Object[] { "identity", identity });
    }

    public void defineMgmtServer(String identity, String descr, int local_foreign_flag, String mgmtsrv_url, long creds_lifetime, String default_protocol, String password) throws IOException, WmiException {
        // local_foreign_flag is boxed as Integer and creds_lifetime as Long, so they travel typed
        // int and long.
        invoke("defineMgmtServer", new Object[] { "identity", identity, "descr", descr, "local_foreign_flag", new Integer(local_foreign_flag), "mgmtsrv_url", mgmtsrv_url, "creds_lifetime", new Long(creds_lifetime), "default_protocol", default_protocol, "password", password });
    }

    public void defineMgmtServer(String identity, String description, String mgmtsrv_url, long creds_lifetime, String[] certificateInfo) throws IOException, WmiException {
        // This form names the description parameter "description" rather than "descr", and it
        // sends no password or protocol.
        invoke("defineMgmtServer", new Object[] { "identity", identity, "description", description, "mgmtsrv_url", mgmtsrv_url, "creds_lifetime", new Long(creds_lifetime), "certificateInfo", certificateInfo });
    }

    public void updateMgmtServer(String identity, String descr, int local_foreign_flag, String mgmtsrv_url, long creds_lifetime, String default_protocol, String password) throws IOException, WmiException {
        // Same parameters as the matching defineMgmtServer form, sent to updateMgmtServer.
        invoke("updateMgmtServer", new Object[] { "identity", identity, "descr", descr, "local_foreign_flag", new Integer(local_foreign_flag), "mgmtsrv_url", mgmtsrv_url, "creds_lifetime", new Long(creds_lifetime), "default_protocol", default_protocol, "password", password });
    }

    public void updateMgmtServer(String identity, String description, String mgmtsrv_url, long creds_lifetime, String[] certificateInfo) throws IOException, WmiException {
        // Same parameters as the certificate form of defineMgmtServer, sent to updateMgmtServer.
        invoke("updateMgmtServer", new Object[] { "identity", identity, "description", description, "mgmtsrv_url", mgmtsrv_url, "creds_lifetime", new Long(creds_lifetime), "certificateInfo", certificateInfo });
    }

    public void clearMgmtServer(String identity) throws IOException, WmiException {
        invoke("clearMgmtServer", new Object[] { "identity", identity });
    }

    public void setPassword(String identity, String password) throws IOException, WmiException {
        invoke("setPassword", new Object[] { "identity", identity, "password", password });
    }

    public void setRolesForPrincipal(String identity, String roles) throws IOException, WmiException {
        // roles is passed on unchanged as one string; set, add and drop send the same two
        // parameters and differ only in method name.
        invoke("setRolesForPrincipal", new Object[] { "identity", identity, "roles", roles });
    }

    public void addRolesForPrincipal(String identity, String roles) throws IOException, WmiException {
        invoke("addRolesForPrincipal", new Object[] { "identity", identity, "roles", roles });
    }

    public void dropRolesFromPrincipal(String identity, String roles) throws IOException, WmiException {
        invoke("dropRolesFromPrincipal", new Object[] { "identity", identity, "roles", roles });
    }

    public void createRole(int roleValue, String name, String descr) throws IOException, WmiException {
        // roleValue is boxed so it travels typed int; the value the service returns is ignored.
        invoke("createRole", new Object[] { "roleValue", new Integer(roleValue), "name", name, "descr", descr });
    }

    public int createRole(String name, String descr) throws IOException, WmiException {
        // String.valueOf accepts either a String or a numeric reply value: a reply of "12" or
        // Integer 12 both return 12. A null or non-numeric value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(invoke("createRole", new Object[] { "name", name, "descr", descr })));
    }

    public void defineRole(int roleValue, String name, String descr, String domainName) throws IOException, WmiException {
        // domainName is sent as one more string parameter after the role fields.
        invoke("defineRole", new Object[] { "roleValue", new Integer(roleValue), "name", name, "descr", descr, "domainName", domainName });
    }

    public void deleteRole(int roleValue) throws IOException, WmiException {
        invoke("deleteRole", new Object[] { "roleValue", new Integer(roleValue) });
    }

    public void clearRole(int roleValue, String domainName) throws IOException, WmiException {
        // Only the role value and domain name are sent; the name and description are not.
        invoke("clearRole", new Object[] { "roleValue", new Integer(roleValue), "domainName", domainName });
    }
}
