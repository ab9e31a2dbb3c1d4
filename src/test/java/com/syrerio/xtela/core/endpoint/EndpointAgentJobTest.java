/*
 * Starts the management server in this JVM on a free loopback port and points the local server row
 * at it. It then launches the endpoint driver as a child JVM in a temp home. The agent is first
 * refused at install. An endpoint and a one-shot task are then registered directly, and this JVM's
 * object model reads the endpoint through the servlets. A probe checks that the basic-auth
 * override is not sent to a page on another port. The agent runs until TASKMAP shows the task
 * COMPLETED, then deinstalls. The finally block stops the server, restores the server row's URL
 * and deletes the task.
 */
package com.syrerio.xtela.core.endpoint;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.security.AuthService;
import com.syrerio.xtela.core.security.ClientCredentials;
import com.syrerio.xtela.core.util.ManagementServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ResourceBundle;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/**
 * The endpoint agent in its own process and folder against the running server, whose object model
 * it reaches only through the server's servlets (the test database is in the server's memory).
 */
class EndpointAgentJobTest {

    /**
     * The child runs the same Java and classpath, with the home folder as its working directory
     * and as xs.user.dir. Install credentials go in as system properties, and extra arguments
     * follow the main class.
     */
    static Process agent(Path home, String... args) throws Exception {
        String[] cmd = { System.getProperty("java.home") + "/bin/java", "-Dxs.user.dir=" + home,
            "-Dxs.install.username=admin", "-Dxs.install.password=admin", "-cp", System.getProperty("java.class.path"),
            EndpointDriver.class.getName() };
        String[] all = new String[cmd.length + args.length];
        System.arraycopy(cmd, 0, all, 0, cmd.length);
        System.arraycopy(args, 0, all, cmd.length, args.length);
        return new ProcessBuilder(all).directory(home.toFile()).start();
    }

    /**
     * Reads the management database directly and returns null while TASKMAP has no row for the
     * task.
     */
    static String taskMapState(String task) throws Exception {
        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            PreparedStatement ps = c.prepareStatement("SELECT STATE FROM TASKMAP WHERE TASKID = ?");
            ps.setString(1, task);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void installIsRefusedAndAnEndpointRegisteredBehindTheGatePingsRunsItsTaskAndDeinstalls() throws Exception {
        InstallCompTest.install();
        // Binding port 0 finds a free port; the socket is closed so the server can bind that port.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = s.getLocalPort();
        s.close();
        Server server = ManagementServer.start(port, "src/main/webapp");
        MgmtServer ms = MgmtServer.getLocalMgmtServer();
        // Kept so the finally block can put the seeded URL back.
        String seeded = ms.getMgmtsrv_url();
        try {
            // The local server row now names the test port.
            ms.setMgmtsrv_url("127.0.0.1:" + port + "/servlet");
            ms.persist();
            Path home = Files.createTempDirectory("agent");
            Files.createDirectories(home.resolve("logs"));
            Path ini = Files.createDirectories(home.resolve("configuration")).resolve("agent.ini");
            // the server named localhost: its own row (127.0.0.1) is the same host, so the agent's credentials go to it
            String url = "dbmgmtsrvurl=http://localhost:" + port + "/servlet\n";
            Files.writeString(ini, url);

            // install: the server is unlicensed, so the agent is refused before it registers anything
            assertEquals(1, agent(home, "-instAPE").waitFor());
            // The refusal is reported in InstMsg.txt, and no UUID is written to agent.ini.
            assertTrue(Files.readString(home.resolve("InstMsg.txt")).contains("not authorized"));
            assertFalse(Files.readString(ini).contains("UUID="));

            // behind the licence gate: the endpoint as the install registers it, and a task for it
            new AuthService("admin").createAPEndpoint("ep1", "agenthost", "agent", "0.0.0.0", "admin", "localdomain", "abc", 5);
            // The agent now identifies as endpoint ep1.
            Files.writeString(ini, url + "EncryptionType=A\nUUID=ep1\nEncryptedPassword=nop\n");

            // as the agent's object model reads it, through the unguarded servlet: the endpoint without its
            // password; and the agent's credentials go to its server only, not to a page on another port
            DBManager.setMgmtSrvURL("http://127.0.0.1:" + port + "/servlet");
            ClientCredentials.instance().setBasicAuthOverride("admin", "admin");
            try (ServerSocket page = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                EndPoint read = EndPoint.getEndPointByUUID("ep1");
                assertEquals("agenthost", read.getName());
                // The servlet returns the endpoint without its password.
                assertNull(read.getPassword());
                URLConnection fetch = new URL("http://127.0.0.1:" + page.getLocalPort() + "/").openConnection();
                // Fetched on another thread because `accept` below blocks until the request
                // arrives; any error on that thread is ignored, since the socket never answers.
                new Thread(() -> { try { fetch.getInputStream(); } catch (Exception e) { } }).start();
                try (Socket in = page.accept()) {
                    String head = "", line;
                    BufferedReader r = new BufferedReader(new InputStreamReader(in.getInputStream()));
                    // Collects request headers up to the blank line that ends them.
                    while ((line = r.readLine()) != null && !line.isEmpty())
                        head += line + "\n";
                    assertTrue(head.startsWith("GET / "), head);
                    // The request to the other port carries no Authorization header, though the
                    // override is set.
                    assertFalse(head.contains("Authorization"), head);
                }
            } finally {
                ClientCredentials.instance().clearOverride();
                DBManager.setMgmtSrvURL(null);
            }
            TaskSchedule once = new TaskSchedule("3101");
            once.setStartNow(1);
            once.persist();
            EAAAbstractTask task = new EAAAbstractTask("3101");
            task.setName("page timing");
            task.setTaskSchedule(once);
            task.setEndpointIds(new String[] { "ep1" });
            task.setState("COMMITTED");
            task.persist();
            EndpointRegistry.getInstance().addEndpoint("ep1");
            // Registry value for ep1 before the agent starts, compared later to show the entry
            // moved forward.
            Object armed = EndpointRegistry.getInstance().getRegistryHash().get("ep1");

            Process normal = agent(home);
            // Polls up to 100 times at 100 ms, about ten seconds, for the agent to finish the
            // task.
            for (int i = 0; i < 100 && !"COMPLETED".equals(taskMapState("3101")); i++)
                Thread.sleep(100);
            normal.destroy();
            assertEquals("COMPLETED", taskMapState("3101"));
            // The agent's contact updated the endpoint's address to the loopback address.
            assertEquals("127.0.0.1", EndPoint.getEndPointByUUID("ep1").getIpaddress());
            // The registry value grew after the agent ran.
            assertTrue((Long) EndpointRegistry.getInstance().getRegistryHash().get("ep1") > (Long) armed);

            // Deinstall exits with 0 and removes the endpoint row, so a later lookup throws.
            assertEquals(0, agent(home, "-deinst").waitFor());
            assertThrows(DBNoSuchElementException.class, () -> EndPoint.getEndPointByUUID("ep1"));
        } finally {
            // Runs even if an assertion failed: the server is stopped first, then the URL is
            // restored and the task row deleted.
            server.stop();
            ms.setMgmtsrv_url(seeded);
            ms.persist();
            ResourceBundle b = ResourceBundle.getBundle("dbconfig");
            try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
                prepare(c, "DELETE FROM TASK WHERE UUID = ?", "3101").executeUpdate();
            }
        }
    }
}
