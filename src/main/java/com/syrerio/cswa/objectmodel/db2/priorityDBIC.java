/*
 * Seeds TDPRIORITY with six severity levels, numbered 10 to 60 in steps of ten from UNKNOWN up to
 * FATAL. It does this by passing its static insert statements and the caller's connection to the
 * inherited install routine.
 */
package com.syrerio.cswa.objectmodel.db2;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class priorityDBIC extends com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp {
  /**
   * Each positional row gives a numeric priority, its label and the DB2 CURRENT TIMESTAMP at
   * insert time. The numbers rise with severity.
   */
  private static String[] statements = {
    " INSERT INTO TDPRIORITY VALUES (10, 'UNKNOWN' , CURRENT TIMESTAMP)",
      " INSERT INTO TDPRIORITY VALUES (20, 'HARMLESS' , CURRENT TIMESTAMP)",
      " INSERT INTO TDPRIORITY VALUES (30, 'WARNING' , CURRENT TIMESTAMP)",
      " INSERT INTO TDPRIORITY VALUES (40, 'MINOR' , CURRENT TIMESTAMP)",
      " INSERT INTO TDPRIORITY VALUES (50, 'CRITICAL' , CURRENT TIMESTAMP)",
      " INSERT INTO TDPRIORITY VALUES (60, 'FATAL' , CURRENT TIMESTAMP)"
  };

  public priorityDBIC() {
    super.name = "priorityDBIC";
    super.level = 55;
    super.fStopOnErrors = true;
  }

  public int install(Connection con, ResourceBundle rb)
      throws SQLException {
		return super.install(con,statements);
  }
}
