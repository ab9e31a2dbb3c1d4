/*
 * Seeds the dbconfig database with an endpoint and one measuring task per kind, and writes two
 * archived log records for each task under a temporary management-server base. It then starts a
 * management server on a free port. Three loader tasks, defined from the templates, fetch those
 * archives as a basic-auth user and must each return 1, leaving two rows per kind in the
 * statistics and fact tables. The URL row, credential override, context class loader and a static
 * servlet field are changed for the run and put back in finally.
 */
package com.syrerio.cswa.controller;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.count;
import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syrerio.xtela.core.security.ClientCredentials;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.security.PrincipalBase;
import com.syrerio.xtela.core.security.PrincipalFactory;
import com.syrerio.xtela.core.security.RoleSet;
import com.syrerio.xtela.core.util.ManagementServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Base64;
import java.util.ResourceBundle;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/** The archived agent logs (QoS, site crawler, transactions) that the management server lists and
 *  serves through FileTransfer reach the stage, and the dimension and fact tables. */
class AgentLogJobTest {

    /**
     * HEAD is the record format shared by all three kinds. TEMPLATES, APPS, KINDS and TAILS all
     * use the same index k, so k = 0 pairs the first template with QoSM, EAA and the first tail.
     */
    static final String HEAD = "%R %t %H %n %u [%D] \"%E %r %v\" %c %b ";
    static final String[] TEMPLATES = { HEAD + "%S RTT=%o&ST=%e&PRT=%p&TOP=%iEOL\n",
        HEAD + "AS=%g&PN=%P&RU=\"%f\"&SSV=\"%C\"&SSA=\"%I\"EOL\n", HEAD + "%O RTT=%o&ST=%e&SSV=\"%C\"&SSA=\"%I\"EOL\n" };
    static final String[] APPS = { "QoSM", "WSI", "STI" }, KINDS = { "EAA", "CRAWLER", "STM" };
    static final String[] TAILS = { "10.0.0.1 RTT=100&ST=40&PRT=60&TOP=3000", "AS=5120&PN=80&RU=\"/\"&SSV=\"\"&SSA=\"\"",
        "s1 RTT=100&ST=40&SSV=\"\"&SSA=\"\"" };
    /** Per kind its parameters' and its constraints' row: the statement, then its values after the task's id */
    static final String[][][] ROWS = {
        { { "INSERT INTO EAATASKPARAMETERS VALUES (?, NULL, ?, ?, NULL, NULL, NULL, ?, ?)", "0", "100000", "10", "1" },
          { "INSERT INTO EAATASKCONSTRAINTS VALUES (?, ?, ?, ?)", "500", "500", "1000" } },
        { { "INSERT INTO CRAWLERTASKPARAMETERS (UUID, ROOTURL, NODEDEPTHLIMIT) VALUES (?, ?, ?)", "http://www.example.com/", "3" },
          { "INSERT INTO CRAWLERTASKCONSTRAINTS (UUID, MINPAGESIZE, MAXPAGESIZE) VALUES (?, ?, ?)", "0", "100000" } },
        { { "INSERT INTO STMTASKPARAMETERS VALUES (?, ?)", "http://www.example.com/trans.xml" },
          { "INSERT INTO STMTASKCONSTRAINTS VALUES (?, ?, ?)", "500", "1000" } } };

    /** The values of that row: the id, then the row's own */
    static String[] values(String id, String[] row) {
        // Cloning leaves ROWS unchanged; slot 0 held the SQL and now holds the id, so
        // values("2122", ROWS[2][1]) gives {"2122", "500", "1000"}, matching the placeholders in
        // order.
        String[] values = row.clone();
        values[0] = id;
        return values;
    }

    static void setUrl(String from, String to) throws Exception {
        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            // Only the row that still holds from is changed, so a second call with the arguments
            // swapped undoes the first.
            prepare(c, "UPDATE MGMTSERVER SET MGMTSRV_URL = ? WHERE MGMTSRV_URL = ?", to, from).executeUpdate();
        }
        Field instance = LocalDomain.class.getDeclaredField("theInstance");
        instance.setAccessible(true);
        // Nulls LocalDomain's static theInstance, dropping the instance held from before the
        // update.
        instance.set(null, null);
    }

    @Test
    void archivedAgentLogsReachTheWarehouse() throws Exception {
        for (int k = 0; k < 3; k++)
            LoaderTasks.define("91" + k, TEMPLATES[k], null);
        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        System.setProperty("xs.msbase", Files.createTempDirectory("msbase").toString());
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            // MERGE keyed on UUID lets reruns reuse endpoint 2103, which each TASK row below
            // names.
            prepare(c, "MERGE INTO ENDPOINT (UUID, NAME, CREATIONTIMESTAMP, STATE) KEY (UUID) VALUES (?, ?, ?, ?)", "2103", "agent-2103", "0", "INSTALLED").executeUpdate();
            for (int k = 0; k < 3; k++) {
                // a measuring task of each kind, with its parameters and constraints, as the server keeps them
                String id = "212" + k, kind = KINDS[k];
                // Rows left by an earlier run are removed, TASK first and each kind's table before
                // its generic one, which is the reverse of the insert order below.
                for (String t : new String[] { "TASK", kind + "TASKPARAMETERS", "TASKPARAMETERS", kind + "TASKCONSTRAINTS", "TASKCONSTRAINTS" })
                    prepare(c, "DELETE FROM " + t + " WHERE UUID = ?", id).executeUpdate();
                prepare(c, "INSERT INTO TASKPARAMETERS VALUES (?, ?, ?, NULL, ?, ?, ?)", id, "p", kind + "TASKPARAMETERS", "admin", "0", "COMMITTED").executeUpdate();
                prepare(c, ROWS[k][0][0], values(id, ROWS[k][0])).executeUpdate();
                prepare(c, "INSERT INTO TASKCONSTRAINTS VALUES (?, ?, ?, NULL, ?, ?, NULL, ?)", id, "c", kind + "TASKCONSTRAINTS", "admin", "0", "COMMITTED").executeUpdate();
                prepare(c, ROWS[k][1][0], values(id, ROWS[k][1])).executeUpdate();
                prepare(c, "INSERT INTO TASK VALUES (?, ?, ?, NULL, ?, ?, ?, ?, ?, ?, ?)", id, "t", kind + "TASK", "admin", "0", id, id, "0", "2103", "COMMITTED").executeUpdate();
                // its archived log on the management server: two records
                Path arc = Path.of(System.getProperty("xs.msbase"), APPS[k], id, id + "_1.arc");
                Files.createDirectories(arc.getParent());
                Files.writeString(arc, record(id, 1) + "\0" + record(id, 2) + "\0");
            }
        }
        PrincipalBase loader = (PrincipalBase) PrincipalFactory.createUser("loader", "loader", "warehouse loader",
            Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest("pw".getBytes())), null);
        loader.setRoleSet(new RoleSet("1"));
        ClientCredentials.instance().setBasicAuthOverride("loader", "pw");
        // Binding to port 0 lets the system pick a free port; the socket is then closed so the
        // management server can take that port.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = s.getLocalPort();
        s.close();
        // the loader finds the management server through its row
        setUrl("127.0.0.1:8080/servlet", "127.0.0.1:" + port + "/servlet");
        // FileTransfer keeps the server's folder that it found first: the server of this test gets a FileTransfer
        // of its own, which the CrossSiteServlet registers
        ClassLoader app = getClass().getClassLoader();
        Thread.currentThread().setContextClassLoader(new ClassLoader(app) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only FileTransfer is defined anew by this loader; every other class comes from
                // the application loader.
                if (!name.equals("com.syrerio.xtela.core.util.FileTransfer")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    try {
                        byte[] b = app.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
                        // Under the class-loading lock a class this loader already defined is
                        // returned, so defineClass runs at most once per name here.
                        return c != null ? c : defineClass(name, b, 0, b.length);
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        });
        Field registered = Class.forName("com.syrerio.xtela.core.util.CrossSiteServlet").getDeclaredField("fileTransferClass");
        registered.setAccessible(true);
        Object before = registered.get(null);
        // The servlet's static field points at the fresh FileTransfer class, and its old value,
        // kept in before, is restored in finally.
        registered.set(null, Thread.currentThread().getContextClassLoader().loadClass("com.syrerio.xtela.core.util.FileTransfer"));
        Server server = ManagementServer.start(port, "src/main/webapp");
        try {
            for (int k = 0; k < 3; k++)
                assertEquals(1, LoaderTasks.run("91" + k));
        } finally {
            ClientCredentials.instance().clearOverride();
            server.stop();
            Thread.currentThread().setContextClassLoader(app);
            registered.set(null, before);
            setUrl("127.0.0.1:" + port + "/servlet", "127.0.0.1:8080/servlet");
        }
        for (int k = 0; k < 3; k++) {
            // Two records per archive must give two statistics rows for the task and two fact rows
            // for each kind.
            assertEquals(2, count("SELECT COUNT(*) FROM TS" + KINDS[k] + "STATISTICS WHERE TASKINFOID = ?", "212" + k), KINDS[k]);
            assertEquals(2, count("SELECT COUNT(*) FROM TF" + KINDS[k]), KINDS[k]);
        }
    }

    static String record(String id, int n) {
        // The task ids run from 2120 to 2122, so the fourth character is k: "2121" gives 1 and
        // picks TAILS[1].
        int k = id.charAt(3) - '0';
        // A record starts with the id, then 00, then n (2121001 for the first), and n is also the
        // last digit of the timestamp's seconds.
        return id + "00" + n + " " + id + " 10.0.0.5 - - [12/Dec/2003:12:00:0" + n + " +0000] \"GET /index.html HTTP/1.1\" 200 5120 " + TAILS[k];
    }
}
