/*
 * Adds foreign-key constraints to an Oracle schema by handing a fixed list of ALTER TABLE
 * statements to the inherited DBInstallComp install routine. The constructor sets the component's
 * name, level and stop-on-errors flag. install(Connection, ResourceBundle) passes the connection
 * and the statement array to the base class's install(Connection, String[]) and returns its
 * result, ignoring the resource bundle. Every table named in the statements must already exist,
 * and each referenced table needs a primary key, before this component runs.
 */
package com.syrerio.xtela.core.objectmodel.scripts.oracle8;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class alterCSDBIC extends DBInstallComp {
    /**
     * Each element is one complete statement. A REFERENCES clause with no column list points at
     * the parent table's primary key, so a composite key such as (OWNER_USERID, OWNER_MGMTSRVID)
     * needs a two-column primary key on USERTABLE with matching types. Only the two TASKMAP
     * constraints use ON DELETE CASCADE: deleting a TASK or an ENDPOINT row also removes its
     * TASKMAP rows. For every other constraint, Oracle refuses to delete a parent row that still
     * has child rows. No constraint is given a name, so Oracle generates the names.
     */
    private static String strs[] = {
            " ALTER TABLE MGMTSERVER ADD ( FOREIGN KEY (CERTIFICATEID) " +
            "REFERENCES CERTIFICATE )",
           " ALTER TABLE USERTABLE ADD ( FOREIGN KEY (CERTIFICATEID) " +
            "REFERENCES CERTIFICATE )",
           " ALTER TABLE USERTABLE ADD ( FOREIGN KEY (MGMTSRVID) " +
            "REFERENCES MGMTSERVER )",
           " ALTER TABLE ENDPOINT ADD ( FOREIGN KEY (CERTIFICATEID) " +
            "REFERENCES CERTIFICATE )",
           " ALTER TABLE ENDPOINT ADD ( FOREIGN KEY (OWNER_USERID, OWNER_MGMTSRVID) " +
            "REFERENCES USERTABLE )",
           " ALTER TABLE TASK ADD ( FOREIGN KEY (TASKSCHEDULEID) " +
            "REFERENCES TASKSCHEDULE )",
           " ALTER TABLE TASKMAP ADD ( FOREIGN KEY (TASKID) " +
            "REFERENCES TASK ON DELETE CASCADE)",
           " ALTER TABLE TASKMAP ADD ( FOREIGN KEY (ENDPOINTID) " +
            "REFERENCES ENDPOINT ON DELETE CASCADE)",
           " ALTER TABLE TASKCONSTRAINTS ADD ( FOREIGN KEY (PRIORITYLISTID) " +
            "REFERENCES EVENTPRIORITYLIST )",
           " ALTER TABLE STMSTATISTICS ADD ( FOREIGN KEY (TASKINFOID) " +
            "REFERENCES TASK )",
           " ALTER TABLE STMTASKCONSTRAINTS ADD ( FOREIGN KEY (UUID) " +
            "REFERENCES TASKCONSTRAINTS )",
           " ALTER TABLE STMTRANSCONSTRAINTS ADD ( FOREIGN KEY (STMTASKCONSTRID) " +
            "REFERENCES STMTASKCONSTRAINTS )",
           " ALTER TABLE STMTASKPARAMETERS ADD ( FOREIGN KEY (UUID) " +
            "REFERENCES TASKPARAMETERS )",
          " ALTER TABLE ROLE ADD ( FOREIGN KEY (MGMTSRVID) " +
            "REFERENCES MGMTSERVER )",
          " ALTER TABLE ACLENTRY ADD ( FOREIGN KEY (ACLNAME) " +
            "REFERENCES ACL )",
          " ALTER TABLE PERMISSIONROLEMAP ADD ( FOREIGN KEY (ACLNAME, ELEMENTNAME) " +
            "REFERENCES ACLENTRY )",
          " ALTER TABLE PERMISSIONROLEMAP ADD ( FOREIGN KEY (ROLEID, MGMTSRVID) " +
            "REFERENCES ROLE )",
          " ALTER TABLE GENERICTASKSESSION ADD ( FOREIGN KEY (TASKID) " +
            "REFERENCES TASK )",
          " ALTER TABLE CRAWLERSTATISTICS ADD ( FOREIGN KEY (TASKINFOID) " +
            "REFERENCES TASK )",
          " ALTER TABLE EAASTATISTICS ADD ( FOREIGN KEY (TASKINFOID) " +
            "REFERENCES TASK )",
          " ALTER TABLE GENERICEVENTLOG ADD ( FOREIGN KEY (ENDPOINTID) " +
            "REFERENCES ENDPOINT )",
          " ALTER TABLE GENERICEVENTLOG ADD ( FOREIGN KEY (EVENT_ID) " +
            "REFERENCES EVENT )",
          " ALTER TABLE ACTIONSMTPADDRESS ADD ( FOREIGN KEY (ACTION_ID) " +
            "REFERENCES ACTION )",
          " ALTER TABLE EVENTACTION ADD ( FOREIGN KEY (ACTION_ID) " +
            "REFERENCES ACTION )",
          " ALTER TABLE EVENTACTION ADD ( FOREIGN KEY (EVENT_ID) " +
            "REFERENCES EVENT )",
          " ALTER TABLE EAATASKPARAMETERS ADD ( FOREIGN KEY (UUID) " +
            "REFERENCES TASKPARAMETERS )",
          " ALTER TABLE EAATASKCONSTRAINTS ADD ( FOREIGN KEY (UUID) " +
            "REFERENCES TASKCONSTRAINTS )",
          " ALTER TABLE CSWITASKPARAMETERS ADD ( FOREIGN KEY (UUID) " +
            "REFERENCES TASKPARAMETERS )",
          " ALTER TABLE CRAWLERTASKPARAMETERS ADD ( FOREIGN KEY (UUID) " +
            "REFERENCES TASKPARAMETERS )",
          " ALTER TABLE CRAWLERTASKCONSTRAINTS ADD ( FOREIGN KEY (UUID) " +
            "REFERENCES TASKCONSTRAINTS )",
          " ALTER TABLE ACTIONEXECDATA ADD ( FOREIGN KEY (ACTION_ID) " +
            "REFERENCES ACTION )",
          " ALTER TABLE ACTIONEXECSTATUS ADD ( FOREIGN KEY (EVENT_ID) " +
            "REFERENCES EVENT )",
          " ALTER TABLE ACTIONEXECSTATUS ADD ( FOREIGN KEY (ACTION_ID, INSTANCE_NAME) " +
            "REFERENCES ACTIONEXECDATA )"};

    /**
     * Sets values on fields inherited from DBInstallComp; the name string matches the class name.
     */
    public alterCSDBIC() {
        this.name = "alterCSDBIC";
        this.level = 99;
        this.fStopOnErrors = true;
    }

    /**
     * @param con Connnection
     * @param res ResourceBundle
     */
    public int install(Connection con, ResourceBundle res) throws SQLException {
        // The ResourceBundle is not used, so the same statements run whatever bundle is passed.
        // Any SQLException from the base routine propagates to the caller.
        return install(con, strs);
    }
}
