/*
 * Checks the logging toolkit's manager, property store and serial file handler. A PDLogger built
 * from a properties store writes XML to a rolling file, and a later change to that store reaches
 * the live logger. Serialized events are read back after more writes, and a key with no object
 * name is rejected. Each test gets its own temporary folder through the dir field.
 */
package com.ibm.log.mgr;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.log.Level;
import com.ibm.log.LogEvent;
import com.ibm.log.PDLogger;
import com.ibm.log.SerialFileHandler;
import com.ibm.log.util.LogException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogManagerTest {

    @TempDir
    Path dir;

    /** A configured PDLogger writes XML to a rolling file, and a store change reaches it. */
    @Test
    void configuredLoggerWritesRollsOverAndFollowsChanges() throws Exception {
        Path props = dir.resolve("log.properties");
        // With a size limit of 1 and two files allowed, the test expects rollover to keep only
        // t.log and t1.log and never create t2.log.
        Files.writeString(props, "trace.className=com.ibm.log.PDLogger\ntrace.level=DEBUG_MIN\n"
            + "trace.messageFile=com.ibm.log.util.Msgs\ntrace.listenerNames=trace.file\n"
            + "trace.file.className=com.ibm.log.FileHandler\ntrace.file.fileName=" + dir.resolve("t.log") + "\n"
            + "trace.file.maxFiles=2\ntrace.file.maxFileSize=1\ntrace.file.formatterName=xml\n"
            + "xml.className=com.ibm.log.PDXMLFormatter\n");
        System.setProperty("jlog.noLogCmd", "true");
        // The manager is process-wide, so it is deleted before the test and again in finally,
        // along with the jlog.noLogCmd property set just above.
        LogManager.deleteManager();
        try {
            PropertyFileDataStore ds = new PropertyFileDataStore(props.toString());
            PDLogger log = (PDLogger) LogManager.getManager(ds).getLogger("trace");
            for (int i = 0; i < 6; i++) {
                log.text(Level.DEBUG_MIN, this, "test", "trace {0}", new Object[] { i });
            }
            // START_SERVER is a key in the message file, and the XML output is expected to carry
            // it as message id CJL0021I at INFO severity.
            log.message(Level.INFO, this, "test", "START_SERVER", new Object[] { "9991" });
            // The older file is read first, so the text runs in write order. The last text event,
            // trace 5, must survive the rollovers.
            String all = Files.readString(dir.resolve("t1.log")) + Files.readString(dir.resolve("t.log"));
            assertTrue(all.contains("<Message Id=\"CJL0021I\" Severity=\"INFO\">"), all);
            assertTrue(all.contains("<![CDATA[trace 5]]>"), all);
            assertFalse(new File(dir.toFile(), "t2.log").exists());

            DataStoreConfig config = ds.getConfig("trace");
            config.setProperty("level", "ERROR");
            // updateConfig on the store the manager was built from is expected to reach the live
            // logger, so a WARN event is dropped once the level is ERROR.
            ds.updateConfig(config);
            log.text(Level.WARN, this, "test", "not logged", null);
            assertFalse(Files.readString(dir.resolve("t.log")).contains("not logged"));
            LogManager.getManager().returnLogger(log);
        } finally {
            LogManager.deleteManager();
            System.clearProperty("jlog.noLogCmd");
        }
    }

    /** A SerialFileHandler reopened on its file after a read-back still reads every event back. */
    @Test
    void serialFileReadsEventsWrittenAfterReopening() throws Exception {
        SerialFileHandler handler = new SerialFileHandler("serial", dir.resolve("events.ser").toString());
        PDLogger log = new PDLogger("serial");
        // The level is lowered so that the WARN text events are logged.
        log.setLevel(Level.DEBUG_MIN);
        log.addLogEventListener(handler);
        log.text(Level.WARN, this, "test", "first", null);
        // A read-back in between must not spoil later writes: after the reopen the file still
        // yields both events.
        assertEquals(1, handler.readSerializedEvents().size());
        log.text(Level.WARN, this, "test", "second", null);
        assertEquals(2, handler.readSerializedEvents().size());
    }

    /** An inserts array logged again after a change is read back from the serial file with the change. */
    @Test
    void serialFileKeepsChangesToAnObjectWrittenAgain() throws Exception {
        SerialFileHandler handler = new SerialFileHandler("serial", dir.resolve("events.ser").toString());
        PDLogger log = new PDLogger("serial");
        log.addLogEventListener(handler);
        Object[] inserts = { "one" };
        log.text(Level.WARN, this, "test", "count {0}", inserts);
        // The same array is changed between the two calls. Each event read back must carry the
        // value it held when logged, so the second record must not come back as the first one.
        inserts[0] = "two";
        log.text(Level.WARN, this, "test", "count {0}", inserts);
        Vector events = handler.readSerializedEvents();
        assertEquals("one", ((LogEvent) events.get(0)).getInserts()[0]);
        assertEquals("two", ((LogEvent) events.get(1)).getInserts()[0]);
    }

    @Test
    void keyWithoutObjectNameIsRejected() throws Exception {
        Path props = dir.resolve("bad.properties");
        // level=INFO has no object name before a dot. The store is expected to refuse it while
        // loading, with CJL0011E and the key at the end of the message.
        Files.writeString(props, "trace.className=com.ibm.log.PDLogger\nlevel=INFO\n");
        LogException e = assertThrows(LogException.class, () -> new PropertyFileDataStore(props.toString()));
        assertTrue(e.getMessage().contains("CJL0011E") && e.getMessage().endsWith(" level"), e.getMessage());
    }
}
