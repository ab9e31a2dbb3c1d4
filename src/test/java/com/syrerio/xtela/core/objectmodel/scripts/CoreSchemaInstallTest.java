package com.syrerio.xtela.core.objectmodel.scripts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** The core schema's install components, run in level order on the embedded database. */
class CoreSchemaInstallTest {

    private static final String URL = "jdbc:h2:mem:coreschema;MODE=DB2;NON_KEYWORDS=YEAR,MONTH,DAY,HOUR,MINUTE,SECOND,VALUE,USER,KEY";

    @Test
    void createsTablesAndLoadsNamedQueries() throws Exception {
        List<DBInstallComp> comps = new ArrayList<>(List.of(
                new com.syrerio.xtela.core.objectmodel.scripts.generic.popQueriesCSDBIC(),
                new com.syrerio.xtela.core.objectmodel.scripts.db2.createCSbDBIC(),
                new com.syrerio.xtela.core.objectmodel.scripts.db2.createCSaDBIC()));
        comps.sort(Comparator.comparingInt(DBInstallComp::priority));
        assertEquals("createCSaDBIC", comps.get(0).name());
        try (Connection con = DriverManager.getConnection(URL)) {
            for (DBInstallComp comp : comps) {
                assertTrue(comp.install(con, (ResourceBundle) null) > 0, comp.name());
            }
            try (Statement st = con.createStatement();
                 ResultSet rs = st.executeQuery("SELECT QBODY FROM QDATA WHERE QNAME = 'ACL.read'")) {
                assertTrue(rs.next());
                assertEquals("SELECT aclname, servicename FROM ACL WHERE aclname = ?<aclname", rs.getString(1));
            }
            try (Statement st = con.createStatement();
                 ResultSet rs = st.executeQuery("SELECT VAL FROM SEQUENCETABLE WHERE NAME = 'taskid'")) {
                assertTrue(rs.next());
                assertEquals(100, rs.getInt(1));
            }
        }
    }

    @Test
    void passesOverErrorsOnlyWhereTheComponentSaysSo() throws Exception {
        DBInstallComp drop = new com.syrerio.xtela.core.objectmodel.scripts.generic.dropCSDBIC();
        try (Connection con = DriverManager.getConnection("jdbc:h2:mem:emptyschema;MODE=DB2")) {
            // nothing to drop: each statement fails, is reported and passed over
            assertEquals(39, drop.install(con, (ResourceBundle) null));
            drop.setStopOnErrors(true);
            assertThrows(SQLException.class, () -> drop.install(con, (ResourceBundle) null));
        }
    }
}
