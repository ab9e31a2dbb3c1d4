/*
 * Drives one event through four action services: the database log, mail to a local one-message
 * SMTP server, an SNMP trap to a UDP listener and a shell script. The MAIL and EXEC actions and
 * their data are inserted for event 0x20016 at priority 30 before the services start. The event
 * log is then stopped and started through the admin service to show that events in between are not
 * logged. All four services must be started before the first notify, or their actions would have
 * no listener.
 */
package com.syrerio.xtela.core.framework.event;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.mail.Session;

import org.junit.jupiter.api.Test;

/** The event actions: log, mail, SNMP trap and command, and the event log's start and stop. */
class EventActionsJobTest {

    /**
     * Opens a new connection from the dbconfig bundle on each call, and the caller closes it.
     */
    static Connection db() throws Exception {
        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        return DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"));
    }

    /**
     * Counts the log rows whose annotation matches exactly; COUNT(*) always gives one row, so the
     * single rs.next() lands on it.
     */
    static int logged(Connection c, String annotation) throws Exception {
        PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM GENERICEVENTLOG WHERE ANNOTATION = ?");
        ps.setString(1, annotation);
        ResultSet rs = ps.executeQuery();
        rs.next();
        return rs.getInt(1);
    }

    /** a one-message SMTP server; gives what it was sent */
    static StringBuffer smtp(ServerSocket server) {
        // A StringBuffer's methods are synchronized, so the test thread can read it while the
        // server thread appends.
        StringBuffer mail = new StringBuffer();
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                // The greeting must come before the client sends anything, or the mail session
                // waits for it.
                out.print("220 test\r\n"); out.flush();
                for (String line; (line = in.readLine()) != null; ) {
                    String cmd = line.toUpperCase();
                    if (cmd.startsWith("DATA")) {
                        out.print("354 go\r\n"); out.flush();
                        while (!(line = in.readLine()).equals(".")) mail.append(line).append('\n');
                        out.print("250 ok\r\n"); out.flush();
                    } else if (cmd.startsWith("QUIT")) {
                        out.print("221 bye\r\n"); out.flush();
                        break;
                    } else {
                        // Every other command line, such as the RCPT TO line checked later, is
                        // recorded and answered with 250.
                        mail.append(line).append('\n');
                        out.print("250 ok\r\n"); out.flush();
                    }
                }
            } catch (Exception e) {
                // A failure is appended to the buffer, so it shows up in the assertion messages.
                mail.append(e);
            }
        }).start();
        return mail;
    }

    @Test
    void anEventIsLoggedMailedTrappedAndRunAsItsActionsSay() throws Exception {
        InstallCompTest.install();
        EndPoint ep = new EndPoint("101");
        ep.setName("agent-x");
        ep.setCreationTimestamp(0);
        ep.persist();
        Path dir = Files.createTempDirectory("eventexec");
        Path script = dir.resolve("onevent.sh");
        Files.writeString(script, "#!/bin/sh\necho \"$@\"\n");
        script.toFile().setExecutable(true);
        try (Connection c = db()) {
            prepare(c, "INSERT INTO ACTION VALUES (?, ?, ?, ?)", "901", "MAIL", "mail ops", "").execute();
            prepare(c, "INSERT INTO ACTIONSMTPADDRESS VALUES (?, ?)", "901", "ops@127.0.0.1").execute();
            prepare(c, "INSERT INTO ACTION VALUES (?, ?, ?, ?)", "904", "EXEC", "run script", "").execute();
            prepare(c, "INSERT INTO ACTIONEXECDATA VALUES (?, ?, ?, ?, ?)", "904", "script", script.toString(),
                dir.resolve("out.log").toString(), dir.resolve("err.log").toString()).execute();
            // Links all three action ids to event 0x20016 at priority 30, the priority the notify
            // below uses.
            for (String action : new String[] { "901", "102", "904" })
                prepare(c, "INSERT INTO EVENTACTION VALUES (?, ?, ?)", "0x20016", "30", action).execute();
        }
        // Port 0 lets the system pick a free port, which is then handed to the mail properties.
        ServerSocket smtpServer = new ServerSocket(0);
        Properties mailProps = new Properties();
        mailProps.put("mail.smtp.host", "127.0.0.1");
        mailProps.put("mail.smtp.port", String.valueOf(smtpServer.getLocalPort()));
        Session.getDefaultInstance(mailProps, null);   // the session EventMail sends through
        StringBuffer mail = smtp(smtpServer);
        // The listener is bound to the fixed port 16162, and the 10 s timeout makes receive fail
        // instead of blocking forever if no trap comes.
        DatagramSocket trapListener = new DatagramSocket(16162);
        trapListener.setSoTimeout(10000);

        EventDispatcherService dispatcher = new EventDispatcherService();
        dispatcher.registerPredefinedEvents();
        EventLog.instance().start();
        EventMail.instance().start();
        EventSNMP.instance().start();
        EventExec.instance().start();

        // Priority 30 matches the EVENTACTION rows, so the mail, exec and log actions all fire for
        // this notify.
        dispatcher.notify("0x20016", 30, "101", "2026-12-12 12:00:00.0", "agent-x");

        DatagramPacket trap = new DatagramPacket(new byte[2048], 2048);
        trapListener.receive(trap);
        // ISO-8859-1 maps each byte to exactly one character, so readable text inside the binary
        // trap can be searched.
        assertTrue(new String(trap.getData(), 0, trap.getLength(), "ISO-8859-1").contains("Unknown endpoint ping: agent-x"));
        try (Connection c = db()) {
            assertEquals(1, logged(c, "agent-x"));
            // Polls for up to 100 × 100 ms = 10 s for signs that the mail or the script has run,
            // since both run off the notifying thread.
            for (int i = 0; i < 100 && !mail.toString().contains("QUIT") && !Files.exists(dir.resolve("out.log")); i++)
                Thread.sleep(100);
            // A further half second gives the slower of the two actions time to finish writing.
            Thread.sleep(500);
            assertTrue(mail.toString().contains("RCPT TO:<ops@127.0.0.1>"), mail.toString());
            assertTrue(mail.toString().contains("Unknown endpoint ping: agent-x"), mail.toString());
            // The script echoes its arguments into out.log, so this shows the event id is passed
            // on the command line.
            assertTrue(Files.readString(dir.resolve("out.log")).contains("eventID=\"0x20016\""));

            // the event log stopped through the admin service logs nothing until it is started again
            EventAdminService admin = new EventAdminService();
            // While the log is stopped, the notify at 12:00:01 must leave no row; after restart
            // the next one must leave exactly one.
            admin.stopEventLog();
            dispatcher.notify("0x20016", 10, "101", "2026-12-12 12:00:01.0", "while-stopped");
            admin.startEventLog();
            dispatcher.notify("0x20016", 10, "101", "2026-12-12 12:00:02.0", "restarted");
            assertEquals(0, logged(c, "while-stopped"));
            assertEquals(1, logged(c, "restarted"));
        }
        trapListener.close();
    }
}
