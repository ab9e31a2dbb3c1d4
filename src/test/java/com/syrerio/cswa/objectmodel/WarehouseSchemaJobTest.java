/*
 * Gives the loader tests a shared warehouse and query helpers, and tests the schema's install
 * components themselves. `run` builds a properties bundle on first use and passes it, with
 * component class names, to the schema runner's main. `install` drops and creates the schema, then
 * seeds dates and times, doing this at most once per JVM through a synchronized flag. `connect`,
 * `prepare` and `count` query the warehouse named by the cswadbconfig bundle. The test reinstalls
 * from scratch, checks the seeded data, drops everything, and installs again so later tests still
 * find the schema.
 */
package com.syrerio.cswa.objectmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.cswa.objectmodel.general.insertdates.MakeDates;
import com.syrerio.cswa.objectmodel.general.insertdates.MakeTimes;
import com.syrerio.xtela.core.objectmodel.scripts.InstallComp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** The warehouse schema created, seeded and dropped by its install components, run by the schema runner. */
public class WarehouseSchemaJobTest {

    static final String P = "com.syrerio.cswa.objectmodel.";
    /**
     * Creation components, run in this order in a single runner call.
     */
    static final String[] CREATE = { P + "db2.DWProductionDBIC", P + "db2.DWStageDBIC", P + "h2.triggersDBIC",
        P + "db2.httpstatDBIC", P + "db2.orgDBIC", P + "db2.popeventsDBIC", P + "db2.priorityDBIC",
        P + "general.createConfigDBIC" };
    static final String[] DROP = { P + "general.delete.dropProdTablesDBIC", P + "general.delete.dropStageTablesDBIC" };

    /**
     * Path of the generated bundle; null until the first run builds it, then reused by every later
     * run and read back by the test.
     */
    private static Path bundle = null;

    /** Runs the schema runner on the warehouse of the cswadbconfig bundle with these components */
    static void run(String[] comps) throws Exception {
        if (bundle == null) {
            // The main properties are copied with DBURL pointed at the test warehouse. BASEDIR is
            // set to a fresh temp folder, so installer output lands there.
            Path dir = Files.createTempDirectory("twhinstall");
            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream("src/main/resources/twhinstall.properties")) {
                p.load(in);
            }
            p.setProperty("DBURL", ResourceBundle.getBundle("cswadbconfig").getString("dburl"));
            p.setProperty("BASEDIR", dir.toString());
            bundle = dir.resolve("install.properties");
            try (FileOutputStream out = new FileOutputStream(bundle.toFile())) {
                p.store(out, null);
            }
        }
        // The runner takes the bundle path first and the component class names after it.
        String[] args = new String[comps.length + 1];
        args[0] = bundle.toString();
        System.arraycopy(comps, 0, args, 1, comps.length);
        InstallComp.main(args);
    }

    private static boolean installed = false;

    /** Installs the schema with its dates and times once, for the tests of the loader */
    public static synchronized void install() throws Exception {
        // A caller arriving after a finished install returns at once; synchronization keeps two
        // callers from installing at the same time.
        if (installed) return;
        // Dropping first lets the creation succeed even if tables remain from a previous run.
        run(DROP);
        run(CREATE);
        MakeDates.main(new String[0]);
        MakeTimes.main(new String[0]);
        // Set only after all four steps succeed; if a step throws, the flag stays false and the
        // next call tries again.
        installed = true;
    }

    public static Connection connect() throws Exception {
        // Each call opens a new connection, which the caller must close.
        return DriverManager.getConnection(ResourceBundle.getBundle("cswadbconfig").getString("dburl"), "sa", "");
    }

    /** The statement with these values for its parameters */
    public static PreparedStatement prepare(Connection c, String sql, String... values) throws Exception {
        // JDBC parameters are numbered from 1, so value i binds to parameter i+1, always as a
        // string; the statement closes with its connection.
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < values.length; i++)
            ps.setString(i + 1, values[i]);
        return ps;
    }

    public static int count(String sql, String... values) throws Exception {
        // Reads the first column of the first row, which suits the single-row `SELECT COUNT(*)`
        // queries passed here; the connection and result set are closed on return.
        try (Connection c = connect(); ResultSet rs = prepare(c, sql, values).executeQuery()) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void createsSeedsAndDropsTheWarehouse() throws Exception {
        // Clearing the flag forces a full drop, create and seed even if another test already
        // installed.
        installed = false;
        install();
        assertEquals(5475, count("SELECT COUNT(*) FROM TDDATE"));
        assertEquals(86400, count("SELECT COUNT(*) FROM TDTIME"));
        // The row for that date carries sequence 0.
        assertEquals(1, count("SELECT COUNT(*) FROM TDDATE WHERE FULLDATE = ? AND DATESEQ = ?", "1995-01-31", "0"));
        // seeding the dates or times again fails on their keys, and the schema runner stops
        assertThrows(SQLException.class, () -> run(new String[] { P + "general.insertdates.popDatesDBIC" }));
        assertThrows(SQLException.class, () -> run(new String[] { P + "general.insertdates.popTimesDBIC" }));
        assertEquals(1, count("SELECT COUNT(*) FROM TDORGANIZATION WHERE ORGANIZATIONCODE = ?", "uk"));
        assertTrue(count("SELECT COUNT(*) FROM TDHTTPSTATUSCODE") > 30);
        // the sequence columns that the DB2 triggers filled are unique
        assertEquals(count("SELECT COUNT(*) FROM TDORGANIZATION"), count("SELECT COUNT(DISTINCT ORGANIZATIONSEQ) FROM TDORGANIZATION"));
        // The runner writes this file under the temp BASEDIR, beside the generated bundle.
        String config = Files.readString(bundle.resolveSibling("twh/lib/properties/cswadbconfig.properties"));
        assertTrue(config.contains("dbpasswd=\\u0015"), config);
        assertTrue(config.contains("dbmgmtsrvurl = http://127.0.0.1:8080/"), config);

        run(DROP);
        // After the drop components, no table remains in the PUBLIC schema.
        assertEquals(0, count("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ?", "PUBLIC"));
        // The schema is reinstalled so tests that run later in this JVM find it with the flag
        // already true.
        installed = false;
        install();
    }
}
