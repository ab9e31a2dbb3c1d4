package com.syrerio.xtela.core.util;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.security.ClientCredentials;
import com.syrerio.xtela.core.security.LocalDomain;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/** Handlers for http and https that send this program's basic authentication (ClientCredentials)
 *  with every request to the management server that the program was pointed at (an endpoint's
 *  dbmgmtsrvurl, DBManager.setMgmtSrvURL; else the local domain's server, LocalDomain), so that
 *  proxies, servlets and tasks reach its servlets as this program's principal; other hosts get
 *  none. The connections themselves are the JDK's: the factory keeps a URL of each protocol made
 *  before it is installed, and opens through its handler.
 */
public class CrossSiteURLStreamHandlerFactory implements URLStreamHandlerFactory
{
    private static volatile boolean fgInitialized = false;

    private final URL fHttp;
    private final URL fHttps;

    public CrossSiteURLStreamHandlerFactory()
    {
        try
        {
            fHttp = new URL("http://localhost/");
            fHttps = new URL("https://localhost/");
        }
        catch (MalformedURLException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Called once the factory is installed: from now on the credentials are sent.
     */
    public static void postInitialize()
    {
        fgInitialized = true;
    }

    public URLStreamHandler createURLStreamHandler(String protocol)
    {
        if (protocol.equalsIgnoreCase("http"))
        {
            return new CredentialsHandler(fHttp);
        }
        if (protocol.equalsIgnoreCase("https"))
        {
            return new CredentialsHandler(fHttps);
        }
        return null;
    }

    private static class CredentialsHandler extends URLStreamHandler
    {
        private final URL fContext;

        CredentialsHandler(URL context)
        {
            fContext = context;
        }

        protected int getDefaultPort()
        {
            return fContext.getDefaultPort();
        }

        protected URLConnection openConnection(URL u) throws IOException
        {
            // a URL spec of the context's protocol takes the context's (the JDK's) handler
            URLConnection conn = new URL(fContext, u.toExternalForm()).openConnection();
            String basic = fgInitialized && toServer(u) ? ClientCredentials.instance().getBasicAuth() : null;
            if (basic != null)
            {
                conn.setRequestProperty("Authorization", "Basic " + basic);
            }
            return conn;
        }
    }

    /** True if u is on the port of the management server and on its host by address (localhost and 127.0.0.1 alike) */
    private static boolean toServer(URL u) throws IOException
    {
        String server = DBManager.getMgmtSrvURL();
        if (server == null && LocalDomain.isConstructed())
        {
            server = LocalDomain.instance().getManagementServerUrlString();
        }
        if (server == null)
        {
            return false;
        }
        URL s = new URL(server);
        return port(s) == port(u) && InetAddress.getByName(s.getHost()).equals(InetAddress.getByName(u.getHost()));
    }

    private static int port(URL u)
    {
        return u.getPort() == -1 ? u.getDefaultPort() : u.getPort();
    }
}
