/*
 * Runs a DDL file through SQLFileProcessor on an in-memory H2 database, then reads the table back
 * through a separate connection. The file holds a statement that fails; proceessSQL still returns
 * true, and the table ends with two rows whose highest VRM is V1R2M0.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;

/** SQLFileProcessor: a DB2-style DDL file run on the embedded database in DB2 mode. */
class SQLFileProcessorJobTest {

    @Test
    void runsEachStatementAndSkipsTheBadOne() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so the
        // second connection sees the rows the first one wrote.
        String url = "jdbc:h2:mem:sqlfp;MODE=DB2;DB_CLOSE_DELAY=-1";
        Connection conn = new DBConnectionBuilder("org.h2.Driver", url, "sa", "", "").buildConnection();
        assertTrue(new SQLFileProcessor(conn, "src/test/resources/sql/demo.ddl").proceessSQL());
        try (Connection c = DriverManager.getConnection(url, "sa", "");
             ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*), MAX(VRM) FROM DEMO.PRODUCT")) {
            rs.next();
            assertEquals(2, rs.getInt(1));
            assertEquals("V1R2M0", rs.getString(2));
        }
    }
}
