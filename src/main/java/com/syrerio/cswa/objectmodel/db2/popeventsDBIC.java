/*
 * Seeds the TDEVENT table with a fixed catalogue of event codes and their message templates, as
 * one installable database component. The constructor fills in the component's inherited name,
 * level and error flag. install then hands the static SQL array, together with the caller's JDBC
 * connection, to the inherited install routine and returns its int result. The statements are
 * literal DB2 inserts with no bound parameters, so changing the catalogue means editing the
 * strings here.
 */
package com.syrerio.cswa.objectmodel.db2;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

public class popeventsDBIC extends com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp {
  /**
   * Forty inserts, grouped by hex code range: 0x20009 to 0x20016 for endpoint, authentication and
   * service events, then blocks at 0x40000 for TPM, 0x80000 for QOS, 0x100000 for SI and 0x120000
   * for CSWA. Each row is positional (code, message, timestamp), so the TDEVENT column order must
   * match. Codes are quoted strings, not numbers, and each message holds a single {0} placeholder.
   * DB2 evaluates CURRENT TIMESTAMP when each row is inserted. Nothing here checks for existing
   * rows, so a second run issues the same inserts again. The array is static and shared by every
   * instance.
   */
  private static String[] statements = {
    " insert into TDEVENT values ( '0x20009' , 'The endpoint was uninstalled : {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x2000a' , 'Heart beat missing from endpoint for num of minutes : {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x2000b' , 'Authorization failure: {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x2000c' , 'Auth service succeeded: {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x2000d' , 'Auth service failed: {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x2000e' , 'Server authentication failed due to exception {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x2000f' , 'The SMTP service failed to startup due to exception {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x20010' , 'The SNMP service failed to startup due to exception {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x20011' , 'The TEC service failed to startup due to exception {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x20012' , 'The EXEC service failed to startup due to exception {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x20013' , 'Installation of endpoint: {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x20014' , 'EXEC service: Executed script or program returned a non-zero (error) status code:{0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x20015' , 'EXEC service: Customer supplied script or program failed to execute:{0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x20016' , 'Unknown endpoint ping: {0}' , CURRENT TIMESTAMP)",

      " insert into TDEVENT values ( '0x40000' , 'TPM task status {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x40001' , 'TPM round trip time violation {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x40002' , 'TPM round trip time recovery {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x40003' , 'TPM service time violation {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x40004' , 'TPM service time recovery {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x40005' , 'TPM response code violation {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x40006' , 'TPM response code recovery {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x40007' , 'TPM undesired content found {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x40008' , 'TPM undesired content not found {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x40009' , 'TPM desired content not found {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x4000a' , 'TPM desired content found {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x4000b' , 'TPM URL not available {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x4000c' , 'TPM URL available {0}' , CURRENT TIMESTAMP)",

      " insert into TDEVENT values ( '0x80000' , 'QOS task status {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x80001' , 'QOS avg. round trip time violation {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x80002' , 'QOS avg. round trip time recovery {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x80003' , 'QOS avg. service time violation {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x80004' , 'QOS avg. service time recovery {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x80005' , 'QOS avg. page display time violation {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x80006' , 'QOS avg. page display time recovery {0}' , CURRENT TIMESTAMP)",

      " insert into TDEVENT values ( '0x100000' , 'SI task status {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x100001' , 'SI aggregate page size violation {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x100002' , 'SI response code violation {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x100003' , 'SI undesired content found {0}' , CURRENT TIMESTAMP)",
      " insert into TDEVENT values ( '0x100004' , 'SI desired content not found {0}' , CURRENT TIMESTAMP)",

      " insert into TDEVENT values ( '0x120000' , 'CSWA task status {0}' , CURRENT TIMESTAMP)"
  };

  /**
   * The name string repeats the class name, and level 55 is the same value priorityDBIC sets.
   */
  public popeventsDBIC() {
    super.name = "popeventsDBIC";
    super.level = 55;
    super.fStopOnErrors = true;
  }

  /**
   * Runs the shared statements array over the given connection through the inherited two-argument
   * install and passes back its result. Any SQLException thrown there is not caught here and
   * reaches the caller.
   */
  public int install(Connection con, ResourceBundle rb)
      throws SQLException {
		return super.install(con,statements);
  }
}
