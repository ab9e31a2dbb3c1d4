/*
 * Starts the socket log server in a child JVM with this test's classpath. The test sends it events
 * from a PDLogger through short-lived SocketHandlers, one connection per event, then polls the
 * server's output file for the result. The server's first output line shows it is up, and the
 * child is destroyed in finally.
 */
package com.ibm.log.server;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.SocketHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.management.ObjectName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SocketServerTest {

    /** SocketServer in its own JVM writes the events a SocketHandler sends it. */
    @Test
    void serverWritesEventsOfRemoteHandler(@TempDir Path dir) throws Exception {
        int port;
        // A free port is found by binding port 0 and then released for the child to use.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path file = dir.resolve("server.log");
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            SocketServer.class.getName(), String.valueOf(port), file.toString()).redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            assertTrue(out.readLine().startsWith("CJL0021I"));
            // Leaves time for the server to start accepting before the first connection.
            Thread.sleep(500);
            PDLogger log = new PDLogger("remote");
            log.setLevel(Level.DEBUG_MIN);
            // an insert of a class of neither the toolkit nor java.* is refused; the next connection is served
            for (Object insert : new Object[] { new ObjectName("other:type=insert"), "over TCP" }) {
                SocketHandler handler = new SocketHandler("socket", "127.0.0.1", port);
                log.addLogEventListener(handler);
                log.text(Level.WARN, this, "test", "sent {0}", new Object[] { insert });
                log.removeLogEventListener(handler);
                handler.close();
            }
            String text = "";
            // The file is polled every 100 ms for at most 50 rounds, about 5 seconds, until the
            // second event appears.
            for (int i = 0; i < 50 && !text.contains("sent over TCP"); i++) {
                Thread.sleep(100);
                text = Files.exists(file) ? Files.readString(file) : "";
            }
            assertTrue(text.contains("Warning " + getClass().getName() + " serverWritesEventsOfRemoteHandler sent over TCP"), text);
            // The refused insert must not appear, and the event sent after it on a new connection
            // must still be written.
            assertFalse(text.contains("other:type=insert"), text);
        } finally {
            server.destroy();
        }
    }
}
