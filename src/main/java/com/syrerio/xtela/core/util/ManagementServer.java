package com.syrerio.xtela.core.util;

import java.io.File;
import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/** Starts the management server's web app (src/main/webapp) in Jetty on 127.0.0.1,
 *  at the port of the system property xs.port (8080 when not set).
 */
public class ManagementServer
{
    public static void main(String[] args) throws Exception
    {
        int port = Integer.parseInt(System.getProperty("xs.port", "8080"));
        Server server = start(port, System.getProperty("xs.webapp", "src/main/webapp"));
        System.out.println("Management server listening on http://127.0.0.1:" + port + "/");
        server.join();
    }

    /** Starts the web app of the folder at the port, and gives back the running server.
     */
    public static Server start(int port, String webapp) throws Exception
    {
        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        WebAppContext context = new WebAppContext();
        context.setContextPath("/");
        context.setResourceBase(webapp);
        context.setDescriptor(new File(webapp, "WEB-INF/web.xml").getPath());
        // the classes come from this program's class path, not from WEB-INF
        context.setParentLoaderPriority(true);
        server.setHandler(context);
        server.start();
        return server;
    }
}
