/*
 * Tests the upload path end to end. The upload tests persist an endpoint, schedule and EAA task as
 * needed, pass a Base64 payload of NUL-separated records to UploadService.doUpload with the EAA
 * parser class name, and join the parser threads listed by UploadDebugServlet before reading
 * results. Results are checked in three places: EAASTATISTICS rows over a JDBC connection built
 * from the dbconfig bundle, files under a fresh temporary xs.msbase folder, and text written to
 * System.err. The broken-stream test instead calls each parser service directly.
 */
package com.syrerio.xtela.core.uploader;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.appsupport.parser.CSWAParserService;
import com.syrerio.xtela.core.appsupport.parser.CrawlerParserService;
import com.syrerio.xtela.core.appsupport.parser.EAAParserService;
import com.syrerio.xtela.core.appsupport.parser.STMParserService;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.task.ExecutionFailedException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** A QoS log uploaded by an endpoint is parsed into statistics rows, a log file and graph points. */
class LogUploadJobTest {

    /**
     * One log line for task 2001; the seconds digit is id % 10, so 5001 gets :01 and 5003 gets
     * :03. Bytes are 5120, and the trailing query carries RTT, ST, PRT and TOP.
     */
    static String record(int id, int rtt) {
        return id + " 2001 10.0.0.5 - - [12/Dec/2026:12:00:0" + (id % 10) + " +0000] \"GET /index.html HTTP/1.1\" 200 5120 "
            + "10.0.0.1 RTT=" + rtt + "&ST=40&PRT=60&TOP=3000";
    }

    @Test
    void anUploadedQosLogIsPersistedLoggedAndGraphedAndABadLineReported() throws Exception {
        InstallCompTest.install();
        Path msbase = Files.createTempDirectory("msbase");
        // The log and graph files checked later are found under this temporary folder.
        System.setProperty("xs.msbase", msbase.toString());
        EndPoint ep = new EndPoint("103");
        ep.setName("agent-103");
        ep.setCreationTimestamp(0);
        ep.persist();
        // The schedule is persisted before the task that refers to it.
        TaskSchedule schedule = new TaskSchedule("2001");
        schedule.setStartNow(1);
        schedule.setRunForever(1);
        schedule.persist();
        EAAAbstractTask task = new EAAAbstractTask("2001");
        task.setTaskSchedule(schedule);
        // The quotes let the graph page's escaping be checked later.
        task.setName("\"home\" page");
        task.setEndPointID("103");
        task.setState("COMMITTED");
        task.persist();

        // Four NUL-separated entries: three valid records with a line that matches no template
        // between them, so the record after it shows that parsing goes on.
        String payload = record(5001, 100) + "\0" + record(5002, 200) + "\0" + "garbage without a template\0" + record(5003, 300);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        // System.err goes to a buffer with autoflush, so the parser's report of the bad line can
        // be read afterwards.
        System.setErr(new PrintStream(err, true));
        try {
            // ISO-8859-1 turns each character into one byte before the Base64 encoding.
            new UploadService("103").doUpload(Base64.getEncoder().encodeToString(payload.getBytes("ISO-8859-1")),
                "com.syrerio.xtela.core.appsupport.parser.EAAParserService");
            // Parsing runs on the threads in the parser vector; each is joined for up to 20
            // seconds, and toArray takes a snapshot to iterate over.
            for (Object t : UploadDebugServlet.getParserVector().toArray()) ((Thread) t).join(20000);
        } finally {
            // Restored in finally, so a failing upload does not leave System.err redirected for
            // later tests.
            System.setErr(oldErr);
        }

        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            // Rows are ordered by record id and printed as id:rtt, so the expected text shows each
            // valid record stored once with its own RTT and the bad line dropped.
            ResultSet rs = prepare(c, "SELECT RECORDID, ROUNDTRIPTIME FROM EAASTATISTICS WHERE TASKINFOID = ? ORDER BY RECORDID",
                "2001").executeQuery();
            StringBuffer rows = new StringBuffer();
            while (rs.next()) rows.append(rs.getString(1)).append(':').append(rs.getLong(2)).append(' ');
            assertEquals("5001:100 5002:200 5003:300 ", rows.toString());
        }
        // Exactly one log file, under the folder named after task 2001.
        File[] logs = msbase.resolve("QoSM/2001").toFile().listFiles();
        assertEquals(1, logs.length);
        String log = Files.readString(logs[0].toPath());
        // Three pieces, because the bad line is not written and split drops trailing empty
        // strings.
        assertEquals(3, log.split("\0").length);
        assertTrue(log.startsWith("5001 2001 10.0.0.5 - - [12/Dec/2026:"));
        // Graph data is kept under rtgraph, then the endpoint id, then the task id.
        assertTrue(new File(msbase.toFile(), "QoSM/rtgraph/103/2001/rtgraph.data").length() > 0);
        // The quotes in the task name appear as &quot; inside the HTML value attribute.
        assertTrue(Files.readString(msbase.resolve("QoSM/rtgraph/103/2001/rtgraph.html")).contains("value=\"&quot;home&quot; page\""));
        assertTrue(err.toString().contains("garbage without a template"), err.toString());
    }

    @Test
    void anUploadWhoseStreamFailsIsReportedAsAFailedParse() {
        // Every read throws, as a reset connection would.
        InputStream broken = new InputStream() {
            public int read() throws IOException { throw new IOException("connection reset"); }
        };
        // Each of the four parser services must turn the read failure into
        // ExecutionFailedException.
        assertThrows(ExecutionFailedException.class, () -> new EAAParserService().doService(broken));
        assertThrows(ExecutionFailedException.class, () -> new STMParserService().doService(broken));
        assertThrows(ExecutionFailedException.class, () -> new CrawlerParserService().doService(broken));
        assertThrows(ExecutionFailedException.class, () -> new CSWAParserService().doService(broken));
    }

    @Test
    void anUploadForATaskNotInTheDatabaseWritesNoGraphNamedNull() throws Exception {
        InstallCompTest.install();
        System.setProperty("xs.msbase", Files.createTempDirectory("msbase").toString());
        // null.data in the working directory is removed first, so its absence afterwards reflects
        // this upload.
        File stray = new File("null.data");
        stray.delete();
        // The records name task 2099 and come from endpoint 104, neither of which this test
        // persists.
        String payload = record(5021, 100).replace(" 2001 ", " 2099 ") + "\0" + record(5022, 200).replace(" 2001 ", " 2099 ");
        new UploadService("104").doUpload(Base64.getEncoder().encodeToString(payload.getBytes("ISO-8859-1")),
            "com.syrerio.xtela.core.appsupport.parser.EAAParserService");
        for (Object t : UploadDebugServlet.getParserVector().toArray()) ((Thread) t).join(20000);
        // With no task found, no graph file named null.data appears in the working directory.
        assertFalse(stray.exists());
    }

    @Test
    void aRecordWithADashForItsBytesCountsZeroAndTheUploadGoesOn() throws Exception {
        InstallCompTest.install();
        System.setProperty("xs.msbase", Files.createTempDirectory("msbase").toString());
        EndPoint ep = new EndPoint("191");
        ep.setName("agent-191");
        ep.setCreationTimestamp(0);
        ep.persist();
        TaskSchedule schedule = new TaskSchedule("2091");
        schedule.setStartNow(1);
        schedule.setRunForever(1);
        schedule.persist();
        EAAAbstractTask task = new EAAAbstractTask("2091");
        task.setTaskSchedule(schedule);
        task.setName("cached page");
        task.setEndPointID("191");
        task.setState("COMMITTED");
        task.persist();

        // a not-modified reply has no body, and its log writes "-" for the bytes
        String payload = record(5011, 100).replace(" 2001 ", " 2091 ").replace(" 200 5120 ", " 304 - ") + "\0"
            + record(5012, 200).replace(" 2001 ", " 2091 ");
        // Record 5011 has status 304 and "-" for its bytes; 5012 is an ordinary record.
        new UploadService("191").doUpload(Base64.getEncoder().encodeToString(payload.getBytes("ISO-8859-1")),
            "com.syrerio.xtela.core.appsupport.parser.EAAParserService");
        for (Object t : UploadDebugServlet.getParserVector().toArray()) ((Thread) t).join(20000);

        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            ResultSet rs = prepare(c, "SELECT RECORDID, CONTENTLENGTH FROM EAASTATISTICS WHERE TASKINFOID = ? ORDER BY RECORDID",
                "2091").executeQuery();
            StringBuffer rows = new StringBuffer();
            while (rs.next()) rows.append(rs.getString(1)).append(':').append(rs.getLong(2)).append(' ');
            // The dash is stored as CONTENTLENGTH 0, and the record after it is still stored with
            // 5120.
            assertEquals("5011:0 5012:5120 ", rows.toString());
        }
    }
}
