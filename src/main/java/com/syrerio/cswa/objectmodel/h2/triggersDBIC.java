package com.syrerio.cswa.objectmodel.h2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The embedded database's form of db2/triggersDBIC, whose DB2 trigger statements it can't take:
 * the same before-insert triggers, which fill each table's sequence column with a new unique
 * key, replacing any value an insert gives. The trigger itself is this class.
 */
public class triggersDBIC extends com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp
    implements org.h2.api.Trigger {

  /** trigger name, table, sequence column: those of db2/triggersDBIC */
  private static String[][] triggers = {
    { "TASKTR", "TDTASK", "TASKSEQ" }, { "URLTR", "TDURL", "URLSEQ" },
    { "ENDPOINTTR", "TDENDPOINT", "ENDPOINTSEQ" }, { "TSCHEDTR", "TDTASKSCHEDULE", "SCHEDULESEQ" },
    { "VISTR", "TDVISITOR", "VISITORSEQ" }, { "EVENTTR", "TDGENERICEVENTLOG", "EVENTSEQ" },
    { "EAATCTR", "TDEAATASKCONSTRAINTS", "EAACONSTRAINTSSEQ" }, { "EAATPTR", "TDEAATASKPARAMETERS", "EAAPARAMETERSSEQ" },
    { "CRAWLERTPTR", "TDCRAWLERTASKPARAMETERS", "CRAWLERPARAMETERSSEQ" },
    { "CRAWLERTCTR", "TDCRAWLERTASKCONSTRAINTS", "CRAWLERCONSTRAINTSSEQ" },
    { "STMTPTR", "TDSTMTASKPARAMETERS", "STMPARAMETERSSEQ" }, { "STMTCTR", "TDSTMTASKCONSTRAINTS", "STMCONSTRAINTSSEQ" },
    { "CSWITPTR", "TDCSWITASKPARAM", "CSWIPARAMETERSSEQ" }, { "FPTR", "FILESPROCESSED", "FILESEQ" },
    { "CSWITR", "TFCSWI", "WEBLOGSEQ" }, { "ORGTR", "TDORGANIZATION", "ORGANIZATIONSEQ" } };

  /** unique keys, counting on from the time of start-up in microseconds */
  private static AtomicLong unique = new AtomicLong(System.currentTimeMillis() * 1000);

  private int column;

  public triggersDBIC() {
    super.name = "triggersDBIC";
    super.level = 30;
    super.fStopOnErrors = true;
  }

  public int install(Connection con, ResourceBundle rb) throws SQLException {
    String[] statements = new String[triggers.length];
    for (int i = 0; i < triggers.length; i++)
      statements[i] = "CREATE TRIGGER " + triggers[i][0] + " BEFORE INSERT ON " + triggers[i][1]
          + " FOR EACH ROW CALL \"" + getClass().getName() + "\"";
    return super.install(con, statements);
  }

  public void init(Connection conn, String schema, String trigger, String table, boolean before, int type)
      throws SQLException {
    for (int i = 0; i < triggers.length; i++) {
      if (triggers[i][0].equalsIgnoreCase(trigger)) {
        ResultSet rs = conn.getMetaData().getColumns(null, schema, table, triggers[i][2]);
        rs.next();
        column = rs.getInt("ORDINAL_POSITION") - 1;
        rs.close();
      }
    }
  }

  public void fire(Connection conn, Object[] oldRow, Object[] newRow) {
    newRow[column] = Long.valueOf(unique.incrementAndGet());
  }
}
