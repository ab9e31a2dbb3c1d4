/*
 * Follows one event from the dispatcher to a TCP event server. EventTec, started before the
 * notify, queues event 0x2000b because an EVENTACTION row links it to action 103. Fetching the
 * queue through TECForwardServlet as the management server is refused. The in-process
 * TECForwardService then drains it, and a second fetch returns "null". Finally TECForwarder is set
 * up from a temporary config file naming a local ServerSocket and sends the fetched text there.
 */
package com.syrerio.xtela.core.framework.tec;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.framework.event.EventDispatcherService;
import com.syrerio.xtela.core.framework.event.EventTec;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.security.ClientCredentials;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;

/** Event-console forwarding: EventTec queues the event on the server, a utility endpoint's forwarder sends it through eif. */
class EventConsoleForwardingJobTest {

    @Test
    void anEventIsQueuedFetchedOverWmiAndSentToTheEventServer() throws Exception {
        InstallCompTest.install();
        EndPoint ep = new EndPoint("105");
        ep.setName("agent-105");
        ep.setCreationTimestamp(0);
        ep.persist();
        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            prepare(c, "INSERT INTO EVENTACTION VALUES (?, ?, ?)", "0x2000b", "30", "103").execute();   // the TEC action
        }
        EventDispatcherService dispatcher = new EventDispatcherService();
        dispatcher.registerPredefinedEvents();
        // Started before the notify, so the TEC action has a service to queue into.
        EventTec.instance().start();
        dispatcher.notify("0x2000b", 30, "105", "2026-12-12 12:00:00.0", "user mallory");

        // only a utility endpoint may fetch the queued events: the management server itself is refused
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler web = new ServletContextHandler();
        String path = "/servlet/com.syrerio.xtela.core.framework.tec.TECForwardServlet";
        web.addServlet(TECForwardServlet.class, path);
        server.setHandler(web);
        server.start();
        // The proxy calls with the server's own basic auth, which is why the fetch below is
        // refused.
        ClientCredentials.instance().serverSetBasicAuth();
        TECForwardProxy proxy = new TECForwardProxy(
            "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path);
        // The refusal reaches the caller as WMIRuntimeException.
        assertThrows(WMIRuntimeException.class, () -> proxy.getEvents());
        server.stop();

        // Calling the service directly in this process skips the servlet's caller check and drains
        // the queue.
        String events = new TECForwardService().getEvents();
        assertTrue(events.contains("user mallory"), events);
        // An empty queue is returned as the four-character string "null", not as a Java null.
        assertEquals("null", new TECForwardService().getEvents());   // the queue was emptied

        // the forwarder hands what it fetched to the event-console library, which sends it to the
        // event server of its config file
        ServerSocket eventServer = new ServerSocket(0);
        Path conf = Files.createTempFile("tecad", ".conf");
        // ServerLocation and ServerPort point the event-console library at the local socket opened
        // above.
        Files.writeString(conf, "ServerLocation=127.0.0.1\nServerPort=" + eventServer.getLocalPort() + "\n");
        // 0 is the result expected from a successful start-up.
        assertEquals(0, TECForwarder.startUpEIF(conf.toString(), "@EventServer", 0));
        TECForwarder.sendMultpleCRTECEvents(events);
        // accept blocks until the forwarder connects, so the send has finished connecting before
        // the line is read.
        try (Socket s = eventServer.accept()) {
            String first = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
            // The first line received must be a prefix of the fetched text, showing it was sent
            // unchanged from the start.
            assertTrue(events.startsWith(first), first);
        }
        TECForwarder.closeUpEIF();
    }
}
