package com.syrerio.cmismp.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.installshield.wizard.Wizard;
import com.syrerio.cmismp.util.SQLScriptException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DBService on DB2: a script and a catalogue query reach db2 with the database, user and instance as given. */
class DBServiceTest {

    @Test
    void scriptAndTableCheckConnectToTheGivenDatabase(@TempDir Path dir) throws Exception {
        Path log = dir.resolve("db2.log");
        // the instance profile that DB2Database sources; its db2 records what it is given
        Files.writeString(dir.resolve("db2profile"),
                "db2() { echo \"DB2INSTANCE=$DB2INSTANCE\" >> '" + log + "'; cat >> '" + log + "'; echo orders; }\n");
        Path script = Files.writeString(dir.resolve("create.sql"), "CREATE TABLE ORDERS (ID INT);\n");
        Wizard wizard = new Wizard();
        wizard.getServices().setServiceClass(DBService.NAME, DBService.class.getName());
        DBService db = (DBService) wizard.getServices().getService(DBService.NAME);
        db.registerDB("DB2", dir.toString());

        db.executeScript(script.toString(), "dbadmin", "secret", "db2inst1", "ORDERS", Boolean.FALSE);
        assertEquals(Set.of("ORDERS"), db.validateTables(Set.of("ORDERS", "ITEMS"), "dbadmin", "secret", "db2inst1", "ORDERS"));

        String connect = "DB2INSTANCE=db2inst1\nconnect to ORDERS user dbadmin using secret;\n";
        assertEquals(connect + "CREATE TABLE ORDERS (ID INT);\n\nquit;\n"
                + connect + "select name from sysibm.systables where type='T';\nquit;\n", Files.readString(log));
    }

    // db2 ends the script with an error (exit code 4): with errors checked, the caller gets an exception
    @Test
    void aScriptEndingInAnErrorFailsWhenErrorsAreChecked(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("db2profile"), "db2() { cat > /dev/null; echo SQL0104N; return 4; }\n");
        Path script = Files.writeString(dir.resolve("create.sql"), "CREAT TABLE ORDERS (ID INT);\n");
        Wizard wizard = new Wizard();
        wizard.getServices().setServiceClass(DBService.NAME, DBService.class.getName());
        DBService db = (DBService) wizard.getServices().getService(DBService.NAME);
        db.registerDB("DB2", dir.toString());
        assertThrows(SQLScriptException.class,
                () -> db.executeScript(script.toString(), "dbadmin", "secret", "db2inst1", "ORDERS", Boolean.TRUE));
    }
}
