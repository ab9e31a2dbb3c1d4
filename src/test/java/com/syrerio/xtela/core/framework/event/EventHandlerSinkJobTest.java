/*
 * Runs EventHandlerServlet in an embedded Jetty on a free local port and subscribes its URL to a
 * registered event at priority 20. The servlet prints a line to System.out for each event it
 * receives, so stdout is captured to count deliveries. A wrong basic-auth password then makes the
 * notify fail. The finally block restores stdout, the credentials and the server even when an
 * assertion fails.
 */
package com.syrerio.xtela.core.framework.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.security.ClientCredentials;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;

/** An event handler behind a URL (EventHandlerServlet) is told of the events it subscribed to. */
class EventHandlerSinkJobTest {

    @Test
    void aRemoteSinkGetsItsEventsOverWmiAndRefusesAWrongPassword() throws Exception {
        InstallCompTest.install();
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler web = new ServletContextHandler();
        String path = "/servlet/com.syrerio.xtela.core.framework.event.EventHandlerServlet";
        web.addServlet(EventHandlerServlet.class, path);
        server.setHandler(web);
        server.start();
        // The URL uses the port the connector actually bound, since port 0 was requested.
        String url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
        ClientCredentials.instance().serverSetBasicAuth();

        EventDispatcherService dispatcher = new EventDispatcherService();
        dispatcher.register("0x7f0003");
        // The subscriber is given as a URL string, so delivery goes over HTTP to the servlet.
        dispatcher.subscribe("0x7f0003", 20, url, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream oldOut = System.out;
        // The servlet runs in this JVM, so its printing lands in the captured stream.
        System.setOut(new PrintStream(out, true));
        try {
            dispatcher.notify("0x7f0003", 30, "101", "2026-12-12 12:00:00.0", "remote");
            dispatcher.notify("0x7f0003", 10, "101", "2026-12-12 12:00:00.0", "below");   // under its priority
            assertTrue(out.toString().contains("An event of type 0x7f0003 occured"), out.toString());
            // Removing the first occurrence leaves no other "occured", so exactly one event
            // arrived and the priority-10 one was held back.
            assertFalse(out.toString().replaceFirst("An event of type 0x7f0003 occured", "").contains("occured"));

            // Overriding the credentials with a wrong password makes the remote delivery throw
            // instead of being skipped.
            ClientCredentials.instance().setBasicAuthOverride("admin", "guess");
            assertThrows(Exception.class,
                () -> dispatcher.notify("0x7f0003", 30, "101", "2026-12-12 12:00:01.0", "refused"));
        } finally {
            System.setOut(oldOut);
            ClientCredentials.instance().clearOverride();
            server.stop();
        }
    }
}
