package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The administrative domain of this program, as the local management server
 * row (MGMTSERVER) describes it: its name, the server's id, URL
 * ("host:port/servlet"), default protocol and credentials lifetime; and the
 * servlets registered under it.  Where the database cannot be reached, the
 * instance is left unconstructed and the next call to instance() tries again.
 */
public class LocalDomain {

    /** application acronyms: each application keeps its files in a folder of that name */
    private static final String[] APP_ACRONYMS = { "QoSM", "STI", "WSI", "CSWA" };

    private static LocalDomain theInstance = null;
    private static boolean constructed = false;

    private String domainName;
    private String id;
    private String url;
    private String defaultProtocol;
    private long credsLifetime;
    private Hashtable servlets = new Hashtable();

    private LocalDomain() {
        try {
            MgmtServer m = MgmtServer.getLocalMgmtServer();
            domainName = m.getAdmindomain_name();
            id = m.getMgmtsrvID();
            url = m.getMgmtsrv_url();
            defaultProtocol = m.getDefault_protocol();
            credsLifetime = m.getCreds_lifetime();
            constructed = true;
        } catch (Exception e) {
            SecurityTraceService.getTraceService("LocalDomain").log(13, 3,
                "Local management server not available: " + e);
            constructed = false;
        }
    }

    public static synchronized LocalDomain instance() {
        if (theInstance == null || !constructed) {
            theInstance = new LocalDomain();
        }
        return theInstance;
    }

    public static boolean isConstructed() {
        return constructed;
    }

    /** The server of the log files of parsed uploads */
    public static com.syrerio.xtela.core.appsupport.util.LogFileServer logInstance() {
        return com.syrerio.xtela.core.appsupport.util.LogFileServer.instance();
    }

    /** @return the domain name */
    public String toString() {
        return domainName;
    }

    /** @return the id of the local management server */
    public String getId() {
        return id;
    }

    /** @return host:port/servlet of the local management server */
    public String getUrl() {
        return url;
    }

    public String getDefaultProtocol() {
        return defaultProtocol;
    }

    /** @return how long issued credentials stay valid, in milliseconds */
    public long credentialsLifetime() {
        return credsLifetime;
    }

    public void registerServlet(String name, Class servlet) throws ServletAlreadyRegisteredException {
        synchronized (servlets) {
            if (servlets.containsKey(name)) {
                throw new ServletAlreadyRegisteredException(name);
            }
            servlets.put(name, servlet);
        }
    }

    private Class getServlet(String name) throws ServletNotRegisteredException {
        Class servlet = (Class) servlets.get(name);
        if (servlet == null) {
            throw new ServletNotRegisteredException(name);
        }
        return servlet;
    }

    /** @return the path of the servlet on the local server, e.g. /servlet/a.b.C */
    public String getServletPath(String name) throws ServletNotRegisteredException {
        String className = getServlet(name).getName();
        int slash = url.indexOf('/');
        return (slash == -1 ? "" : url.substring(slash)) + "/" + className;
    }

    public URL getServletURL(String name) throws ServletNotRegisteredException, MalformedURLException {
        return new URL(getManagementServerUrlString() + "/" + getServlet(name).getName());
    }

    /** @return protocol://host:port/servlet of the local management server */
    public String getManagementServerUrlString() {
        return defaultProtocol + "://" + url;
    }

    /**
     * @return the folder of the management server's files: the system
     *      property xs.msbase, else the working directory
     */
    public String getManagementServerFilePathString() {
        return System.getProperty("xs.msbase", System.getProperty("user.dir"));
    }

    public String getAppDirString(String appAcronym) {
        return getManagementServerFilePathString() + File.separator + appAcronym;
    }

    public Enumeration getAppAcronyms() {
        Vector v = new Vector();
        for (int i = 0; i < APP_ACRONYMS.length; i++) {
            v.addElement(APP_ACRONYMS[i]);
        }
        return v.elements();
    }
}
