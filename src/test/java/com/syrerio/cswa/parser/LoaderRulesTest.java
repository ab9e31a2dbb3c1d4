/*
 * Checks two rules beneath the web-log loader directly. EPParser turns lines that fit its template
 * into CSWAStatistics events, passed on through a CSWAListener, and reports a line that does not
 * fit on standard error. FilesProcessed returns a file the first time it is offered, and again
 * only when its size has changed.
 */
package com.syrerio.cswa.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.cswa.connection.ConnectionPool;
import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest;
import com.syrerio.cswa.util.files.FilesProcessed;
import com.syrerio.xtela.core.appsupport.listeners.cswalisteners.CSWAListener;
import com.syrerio.xtela.core.objectmodel.cswi.CSWAStatistics;
import com.syrerio.xtela.core.util.FileDesc;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The rules the web-log jobs rest on: a record that fits no template, and a file offered twice. */
class LoaderRulesTest {

    @Test
    void aMalformedLineIsReportedAndTheOthersStillMakeRecords() throws Exception {
        EPParser parser = new EPParser(new String[] { "%H - %u [%D] \"%E %r %v\" %c %b \"%f\" \"%U\"" });
        CSWAListener listener = new CSWAListener();
        List<CSWAStatistics> stats = new ArrayList<>();
        // The listener republishes each record as a property change whose new value is a
        // CSWAStatistics, collected here.
        listener.addPropertyChangeListener(e -> stats.add((CSWAStatistics) e.getNewValue()));
        parser.addPropertyChangeListener(listener);
        // Parsed lines wait until generateEvent. A '-' byte count becomes content length 0, and
        // the +0100 time comes out one hour earlier, as 09:00:01.
        parser.parse("10.0.0.9 - - [12/Dec/2003:10:00:01 +0100] \"GET /x.html HTTP/1.0\" 304 - \"-\" \"Lynx/2.8\"");
        parser.parse("10.0.0.9 - - [12/Dec/2003:10:00:02 +0100] GET /truncated");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // Standard error is captured because the bad record is reported there; finally restores
        // the old stream.
        System.setErr(new PrintStream(err, true));
        try {
            // The first argument, the task id, appears in the error message checked below.
            parser.generateEvent("904", "access_log", "0");
        } finally {
            System.setErr(old);
        }
        assertEquals(1, stats.size());
        assertEquals("2003-12-12 09:00:01", stats.get(0).getDateStamp());
        assertEquals(0, stats.get(0).getContentLength());
        assertTrue(err.toString().contains("Task 904: Record 2 does not fit the log template"), err.toString());
    }

    @Test
    void aFileIsProcessedOnceUnlessItsSizeChanged() throws Exception {
        // The schema must exist before the pooled connection reads or writes processed files.
        WarehouseSchemaJobTest.install();
        DBConnectionProxy conn = ConnectionPool.seize();
        // Autocommit makes each process call's writes final before the next call.
        conn.setAutoCommit(true);
        FilesProcessed fp = new FilesProcessed(conn);
        Vector files = new Vector();
        files.add(new FileDesc("http://127.0.0.1/logs/rules_log", 10, 0));
        assertEquals(1, fp.process(files).size());
        // Same name and size: the file is already recorded, so nothing is returned.
        assertEquals(0, fp.process(files).size());
        files.set(0, new FileDesc("http://127.0.0.1/logs/rules_log", 11, 0));
        // Size 11 counts as a changed file, so it is returned again.
        assertEquals(1, fp.process(files).size());
        fp.close();
        ConnectionPool.release(conn);
    }
}
