package com.syrerio.cswa.util.events;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.count;
import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syrerio.cswa.connection.ConnectionPool;
import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** GetAllEvents copies the management server's event log into the warehouse, then the events logged since its last run. */
class GetAllEventsJobTest {

    /** As its main runs it, on a connection of the pool that commits each statement */
    static void run() throws Exception {
        DBConnectionProxy conn = ConnectionPool.seize();
        conn.setAutoCommit(true);
        new GetAllEvents(conn).getEvents();
        ConnectionPool.release(conn);
    }

    @Test
    void copiesTheEventLogAndThenTheEventsSinceItsLastRun() throws Exception {
        InstallCompTest.install();
        WarehouseSchemaJobTest.install();
        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            c.createStatement().executeUpdate("DELETE FROM GENERICEVENTLOG");
            String log = "INSERT INTO GENERICEVENTLOG VALUES (?, ?, ?, ?, ?, ?, NULL, ?, ?, NULL)";
            prepare(c, log, "1", "r1", "0x2000a", "1", "40", "2003-12-12 10:00:00", "ui=a", "ep").executeUpdate();
            prepare(c, log, "2", "r2", "0x2000b", "1", "20", "2003-12-12 10:05:00", "ui=b", "ep").executeUpdate();
            run();
            assertEquals(2, count("SELECT COUNT(*) FROM TDGENERICEVENTLOG WHERE LOGID IN (?, ?)", "1", "2"));
            assertEquals(1, count("SELECT COUNT(*) FROM LASTEVENTDATE WHERE LASTUPDATE = ?", "2003-12-12 10:05:00"));

            prepare(c, log, "3", "r3", "0x2000c", "1", "20", "2003-12-12 11:00:00", "ui=c", "ep").executeUpdate();
            run();
            assertEquals(1, count("SELECT COUNT(*) FROM TDGENERICEVENTLOG WHERE LOGID = ?", "3"));
            assertEquals(1, count("SELECT COUNT(*) FROM LASTEVENTDATE WHERE LASTUPDATE = ?", "2003-12-12 11:00:00"));

            // the warehouse's TDEVENT lacks the lost-data event, so its TD insert fails: the date stays
            // and, once TDEVENT has it, the next run copies it
            prepare(c, log, "4", "r4", "0x20017", "1", "20", "2003-12-12 12:00:00", "ui=d", "ep").executeUpdate();
            run();
            assertEquals(1, count("SELECT COUNT(*) FROM LASTEVENTDATE WHERE LASTUPDATE = ?", "2003-12-12 11:00:00"));
            try (Connection w = WarehouseSchemaJobTest.connect()) {
                w.createStatement().executeUpdate("INSERT INTO TDEVENT VALUES ('0x20017', 'lost data: {0}', CURRENT TIMESTAMP)");
            }
            run();
            assertEquals(1, count("SELECT COUNT(*) FROM TDGENERICEVENTLOG WHERE LOGID = ?", "4"));
            c.createStatement().executeUpdate("DELETE FROM GENERICEVENTLOG"); // the 1.5 schema of the patch test lacks 0x20017
        }
    }
}
