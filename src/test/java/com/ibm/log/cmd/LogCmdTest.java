/*
 * Starts a log manager with a command port and drives it with the command-line tool the way an
 * administrator would: list, set, config, remove, an unknown command and save. run sends one
 * command to that port and keeps the tool's output and error streams in the two fields. Each check
 * therefore reads only what the latest call printed.
 */
package com.ibm.log.cmd;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyFileDataStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogCmdTest {

    /** LogCmd lists and changes the configuration of a running LogManager. */
    @Test
    void logCmdAdministersRunningManager(@TempDir Path dir) throws Exception {
        int port;
        // A free port is found by binding port 0 and closing the socket again. The port is then
        // handed to the manager through jlog.logCmdPort.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path props = dir.resolve("log.properties");
        Files.writeString(props, "trace.className=com.ibm.log.PDLogger\ntrace.listenerNames=file\n"
            + "file.className=com.ibm.log.FileHandler\nfile.fileName=" + dir.resolve("t.log") + "\n");
        System.setProperty("jlog.logCmdPort", String.valueOf(port));
        // The manager is process-wide, so it is deleted before and after the test. This way it is
        // built from this properties file and none is left running afterwards.
        LogManager.deleteManager();
        try {
            PDLogger log = (PDLogger) LogManager.getManager(new PropertyFileDataStore(props.toString())).getLogger("trace");
            // Gives the manager's command listener time to start before the first connection.
            Thread.sleep(500);
            assertEquals(0, run(port, "list"));
            // The listing is expected to name the handler and the logger, one per line, file
            // before trace.
            assertEquals("file" + System.lineSeparator() + "trace" + System.lineSeparator(), out.toString());
            assertEquals(0, run(port, "set", "trace", "level=ERROR"));
            assertEquals(Level.ERROR, log.getLevel());
            // The value itself contains '=', and config is expected to show it whole, so only the
            // first '=' separates key from value.
            assertEquals(0, run(port, "set", "trace", "description=a=b"));
            assertEquals(0, run(port, "config", "trace"));
            assertTrue(out.toString().contains("description=a=b" + System.lineSeparator()), out.toString());
            // Removing an unknown object and sending a misspelt command both return 1, and the
            // misspelt command's error starts with message id CJL0026E.
            assertEquals(1, run(port, "remove", "nosuch"));
            assertEquals(1, run(port, "lsit"));
            assertTrue(err.toString().startsWith("CJL0026E"), err.toString());
            assertEquals(0, run(port, "save"));
            assertTrue(Files.readString(props).contains("trace.level=ERROR"));
        } finally {
            LogManager.deleteManager();
            System.clearProperty("jlog.logCmdPort");
        }
    }

    private ByteArrayOutputStream out;
    private ByteArrayOutputStream err;

    private int run(int port, String... command) throws Exception {
        out = new ByteArrayOutputStream();
        err = new ByteArrayOutputStream();
        String[] args = new String[command.length + 1];
        // The port goes in the -o option, standard input is an empty stream, and both outputs are
        // fresh buffers.
        args[0] = "-o" + port;
        System.arraycopy(command, 0, args, 1, command.length);
        return new LogCmd(args, new ByteArrayInputStream(new byte[0]), out, err).execute();
    }
}
