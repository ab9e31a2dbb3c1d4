/*
 * Stages web-log rows with a CSWI load task fed by a local HTTP server, then runs a second task
 * with the descriptor "digweed" and checks that the staged rows moved into the fact table. Stage
 * and fact counts are read between the two runs, so the final checks hold whatever rows earlier
 * tests left in the shared warehouse. Before the transform runs, the controller's static SLEEPTIME
 * is shortened by reflection. That change stays in effect for any later test in the same JVM.
 */
package com.syrerio.cswa.controller;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.count;
import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The transform task ("digweed") moves the staged web-log rows into the dimension and fact tables and empties the stage. */
class TransformJobTest {

    @Test
    void stagedWebLogRowsBecomeFactsAndTheStageIsEmptied() throws Exception {
        // Two common-format lines: one with an authenticated user and a referrer, the other a 404
        // with no user and "-" as referrer.
        HttpServer server = WebLogJobTest.serve(Map.of("access_log",
            "10.1.1.1 - ann [12/Dec/2003:10:00:01 +0000] \"GET /a.html HTTP/1.1\" 200 100 \"http://www.example.org/\" \"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)\"\n"
          + "10.1.1.2 - - [12/Dec/2003:10:00:02 +0000] \"GET /b.zip HTTP/1.1\" 404 0 \"-\" \"Mozilla/5.0 (X11; Linux i686)\"\n"));
        try {
            LoaderTasks.define("902", WebLogJobTest.CLF, "http://127.0.0.1:" + server.getAddress().getPort() + "/logs/");
            // Each run must end with controller status 1 before the stage is inspected.
            assertEquals(1, LoaderTasks.run("902"));
        } finally {
            // Stopping in finally frees the server's port even when the load fails.
            server.stop(0);
        }
        // Taken after loading and before transforming, so if 2 rows are staged and 5 facts already
        // exist, 7 facts are expected afterwards.
        int staged = count("SELECT COUNT(*) FROM TSCSWISTATISTICS");
        int facts = count("SELECT COUNT(*) FROM TFCSWI");
        // the task waits a minute between its counts of the stage; a test waits a tenth of a second
        Field sleep = CSWAController.class.getDeclaredField("SLEEPTIME");
        sleep.setAccessible(true);
        // The field is static, so the instance argument is null; 100 is in milliseconds, per the
        // comment above.
        sleep.setInt(null, 100);
        // The transform task has no log URI; define still writes a task of its own id.
        LoaderTasks.define("903", "digweed", null);
        assertEquals(1, LoaderTasks.run("903"));
        assertEquals(facts + staged, count("SELECT COUNT(*) FROM TFCSWI"));
        assertEquals(0, count("SELECT COUNT(*) FROM TSCSWISTATISTICS"));
        // The first log line's host and user yield exactly one visitor dimension row.
        assertEquals(1, count("SELECT COUNT(*) FROM TDVISITOR WHERE VISITORIP = ? AND VISITORNAME = ?", "10.1.1.1", "ann"));
        // The task-parameter dimension row is keyed by the loading task's id, not the transform's.
        assertEquals(1, count("SELECT COUNT(*) FROM TDCSWITASKPARAM WHERE CSWIPARAMETERSID = ?", "902"));
    }

    @Test
    void aWebLogVisitorKeepsItsFactsBesideAQosVisitorOfTheSameHostAndUserWithAnIdent() throws Exception {
        HttpServer server = WebLogJobTest.serve(Map.of("access_log",
            "10.1.1.3 - bob [12/Dec/2003:10:00:01 +0000] \"GET /a.html HTTP/1.1\" 200 100 \"-\" \"Mozilla/5.0 (X11; Linux i686)\"\n"));
        try {
            LoaderTasks.define("904", WebLogJobTest.CLF, "http://127.0.0.1:" + server.getAddress().getPort() + "/logs/");
            // the visitor as the QoS load leaves it, with the identd name of its log
            try (Connection c = WarehouseSchemaJobTest.connect()) {
                // Written after define has installed the schema and before the load runs, so the
                // load meets a visitor with the same host and user but an identd value set.
                prepare(c, "INSERT INTO TDVISITOR VALUES (1, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
                    "10.1.1.3", "UNKNOWN", "ida", "bob", "UNKNOWN", "UNKNOWN", "HTTP/1.1").executeUpdate();
            }
            assertEquals(1, LoaderTasks.run("904"));
        } finally {
            server.stop(0);
        }
        int staged = count("SELECT COUNT(*) FROM TSCSWISTATISTICS");
        int facts = count("SELECT COUNT(*) FROM TFCSWI");
        Field sleep = CSWAController.class.getDeclaredField("SLEEPTIME");
        sleep.setAccessible(true);
        sleep.setInt(null, 100);
        LoaderTasks.define("905", "digweed", null);
        assertEquals(1, LoaderTasks.run("905"));
        // Every staged row still becomes a fact despite that pre-existing visitor.
        assertEquals(facts + staged, count("SELECT COUNT(*) FROM TFCSWI"));
        assertEquals(0, count("SELECT COUNT(*) FROM TSCSWISTATISTICS"));
    }
}
