/*
 * Inserts one QoS event for task 77 and writes two archived logs for that task under a JUnit
 * temporary folder. It then checks that the event's drill-down XML holds only the record of the
 * event's upload. xs.msbase is set just for the drill-down and then restored, or cleared if it was
 * unset before.
 */
package com.syrerio.xtela.report.presentation.common;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.report.presentation.qosreport.QoSEventDrillDown;

/** An event's drill-down: the records of its upload in the newest non-empty archived log of its task. */
class EventDrillDownTest {

    @TempDir
    Path msbase;

    @Test
    void qosEventDrillsDownToTheRecordsOfItsUpload() throws Exception {
        InstallCompTest.install();
        ResourceBundle db = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(db.getString("dburl"), db.getString("dbuserid"), db.getString("dbpasswd"))) {
            // Columns are given by position; ui=9 in the text ties the event to upload 9, which
            // the records carry as TOP.
            prepare(c, "INSERT INTO GENERICEVENTLOG VALUES (?, ?, ?, ?, ?, CURRENT_TIMESTAMP, NULL, ?, ?, ?)",
                "9001", "77", "0x20009", "1", "2", "threshold ui=9 Endpoint=agent one", "QoSM", "").execute();
        }
        Path task = Files.createDirectories(msbase.resolve("QoSM").resolve("77"));
        String rec = "%s 77 10.0.0.5 - - [12/Dec/2026:10:00:0%s +0000] \"GET /p%s.html HTTP/1.1\" 200 10 127.0.0.1 RTT=5&ST=4&PRT=3&TOP=%s\0";
        // 1.arc holds record 1 of upload 9 and record 2 of upload 8.
        Files.writeString(task.resolve("1.arc"), String.format(rec, 1, 1, 1, 9) + String.format(rec, 2, 2, 2, 8));
        Files.writeString(task.resolve("2.arc"), String.format(rec, 3, 3, 3, 8));   // newest, but not of upload 9
        String old = System.getProperty("xs.msbase");
        System.setProperty("xs.msbase", msbase.toString());
        try {
            Vector events = GenericEventlog.getAllGenericEventlogs(null, null, 9000, 10);
            // The last element is taken as the event inserted above.
            String xml = new QoSEventDrillDown((GenericEventlog) events.lastElement()).getXMLDocument();
            // The result comes from 1.arc although 2.arc is newer, and within it only the TOP=9
            // record p1 is kept.
            assertTrue(xml.contains("population=\"1\"") && xml.contains("p1.html") && !xml.contains("p2.html"), xml);
        } finally {
            if (old == null) System.clearProperty("xs.msbase"); else System.setProperty("xs.msbase", old);
        }
    }
}
