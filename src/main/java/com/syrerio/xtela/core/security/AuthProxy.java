/*
 * Turns each Auth call into a WMI invocation to one management server and turns the reply back
 * into a return value or an exception. Every interface method packs its arguments as alternating
 * name and value entries and hands them to invoke. invoke types each value through typeOf, sends
 * the invocation to the URL fixed at construction, and returns the result value or rethrows the
 * web method's exception. The void methods discard the value.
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
     * Set by a constructor and never changed afterwards; every invoke sends to it.
     */
    private URL fServerURL;

    /**
     * @param url String representation of the AuthServlet URL.
     */
    public AuthProxy(String url) throws MalformedURLException {
        // A malformed string fails here with MalformedURLException, before the null check of the
        // URL constructor runs.
        this(new URL(url));
    }

    public AuthProxy(URL serverURL) {
        fServerURL = serverURL;
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    /**
     * Create a proxy for the Auth servlet of the local domain's management server.
     */
    public AuthProxy() throws MalformedURLException {
        String servletName = "com.syrerio.xtela.core.security.AuthServlet";
        String protocol = LocalDomain.instance().getDefaultProtocol();
        String url = LocalDomain.instance().getUrl();
        fServerURL = new URL(protocol + "://" + url + "/" + servletName);
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

    /**
     * Declares the type sent with each parameter. A null value is declared as a String. An
     * Integer, such as the boxed features argument, is declared as the primitive int. Anything
     * else is declared by its class name.
     */
    private static String typeOf(Object value) {
        if (value == null)
            return "java.lang.String";
        if (value instanceof Integer)
            return "int";
        return value.getClass().getName();
    }

    /**
     * Sends the invocation; params holds name, value pairs.  An exception of
     * the web method is thrown again here when it is an IOException or a
     * WmiException (e.g. AuthException).
     */
    private Object invoke(String method, Object[] params) throws IOException, WmiException {
        Invocation invocation = new Invocation(method);
        // Index i holds the name and i + 1 its value. A trailing name without a value is skipped
        // because i + 1 must stay in range. Values travel as String.valueOf text, so features 3
        // becomes "3" with type "int", and null stays null.
        for (int i = 0; i + 1 < params.length; i += 2) {
            Object value = params[i + 1];
            invocation.addParameter((String) params[i], value == null ? null : String.valueOf(value), typeOf(value));
        }

        // One round trip per call. The reply document is checked below as either an exception or a
        // result.
        Document document = invocation.tranceive(fServerURL);
        Assert.assert_(document != null, "Null document from tranceive");

        // The server's exception is rebuilt from the reply and rethrown under its own type when it
        // is an IOException or a WmiException, so an AuthException from the service reaches the
        // caller as an AuthException. Any other kind becomes an unchecked WMIRuntimeException.
        if (WMI.isException(document)) {
            Exception e = new WebMethodException(document).toException();
            if (e instanceof IOException)
                throw (IOException) e;
            if (e instanceof WmiException)
                throw (WmiException) e;
            throw new WMIRuntimeException();
        }
        // The result's value is returned as is. A reply that is neither an exception nor a result
        // also ends in WMIRuntimeException.
        if (WMI.isResult(document)) {
            return new Result(document).getValue();
        }
        throw new WMIRuntimeException();
    }

    public String getCredentials() throws IOException, WmiException {
        // The cast expects the web method to return a String. This is the credentials string that
        // ClientCredentials.setBasicAuth stores.
        return (String) invoke("getCredentials", new Object[0]);
    }

    public String getForeignCredentials(String domain, String authinfo) throws IOException, WmiException, PKVerifyException {
        // Both arguments go as named pairs. invoke itself rethrows only IOException, WmiException
        // or WMIRuntimeException.
        return (String) invoke("getForeignCredentials", new Object[] { "domain", domain, "authinfo", authinfo });
    }

    public void createAPEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
        // features is boxed as an Integer so typeOf declares it as int. The parameter names must
        // match those the web method reads.
        invoke("createAPEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features) });
    }

    public void createAPEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features, String appData) throws IOException, WmiException {
        // This overload is the same as the one above with an extra appData pair; both call the web
        // method "createAPEndpoint".
        invoke("createAPEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features), "appData", appData });
    }

    public void createAPCollectorEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
        // The same eight parameters as createAPEndpoint, sent to the "createAPCollectorEndpoint"
        // web method.
        invoke("createAPCollectorEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features) });
    }

    public void createUtilityEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
        // The same eight parameters, sent to the "createUtilityEndpoint" web method.
        invoke("createUtilityEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features) });
    }

    public void createUtilityEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features, String appData) throws IOException, WmiException {
        // This overload adds the appData pair to the eight parameters of the overload above, under
        // the same web method name.
        invoke("createUtilityEndpoint", new Object[] { "identity", identity, "endptname", endptname, "descr", descr, "ipaddress", ipaddress, "ownerIdentity", ownerIdentity, "ownerDomain", ownerDomain, "password", password, "features", new Integer(features), "appData", appData });
    }

    public void deletePrincipal(String identity) throws IOException, WmiException {
        // The returned value is discarded; a failure reaches the caller only as an exception from
        // invoke.
        invoke("deletePrincipal", new Object[] { "identity", identity });
    }
}
