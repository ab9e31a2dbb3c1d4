/*
 * Seeds an Oracle table of HTTP status codes as a database install component. A static array holds
 * one INSERT per row. The constructor fills in the name, level and stop-on-errors flag inherited
 * from DBInstallComp. install passes that array with the caller's connection to the inherited
 * install(Connection, String[]) and returns whatever int it returns. Every row uses sysdate, so
 * each carries the database server's time at insertion.
 */
package com.syrerio.cswa.objectmodel.oracle;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Each of the 38 statements lists VALUES by position with no column list, so the table's columns
 * must be in the order id, numeric code, reason text, date. Ids run from 1 to 38 as the codes
 * rise. The last two rows map codes 0 and 1 to STI transaction failure and success rather than to
 * HTTP statuses. A new row would take id 39.
 */
public class httpstatDBIC extends DBInstallComp {

  //--------------------------------------------------------------------
  // Rows for the HTTP status code table
  //--------------------------------------------------------------------
  
  private static String[] strs = {
	  " INSERT INTO TDHTTPSTATUSCODE VALUES(1, 100, 'CONTINUE' , sysdate)",
	  " INSERT INTO TDHTTPSTATUSCODE VALUES(2, 101, 'SWITCHING PROTOCOLS' , sysdate)",
	  " INSERT INTO TDHTTPSTATUSCODE VALUES(3, 200, 'OK' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(4, 201, 'CREATED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(5, 202, 'ACCEPTED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(6, 203, 'NON-AUTHORITATIVE INFORMATION' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(7, 204, 'NO CONTENT' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(8, 205, 'RESET CONTENT' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(9, 206, 'PARTIAL CONTENT' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(10,301, 'MOVED PERMANENTLY' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(11,302, 'MOVED TEMPORARILY' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(12,303, 'SEE OTHER' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(13,304, 'NOT MODIFIED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(14,305, 'USE PROXY' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(15,400, 'BAD REQUEST' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(16,401, 'UNAUTHORIZED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(17,402, 'PAYMENT REQUIRED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(18,403, 'FORBIDDEN' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(19,404, 'NOT FOUND' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(20,405, 'METHOD NOT ALLOWED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(21,406, 'NOT ACCEPTABLE' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(22,407, 'PROXY AUTHENTICATION REQUIRED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(23,408, 'REQUEST TIME-OUT' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(24,409, 'CONFLICT' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(25,410, 'GONE' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(26,411, 'LENGTH REQUIRED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(27,412, 'PRECONDITION FAILED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(28,413, 'REQUEST ENTITY TOO LARGE' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(29,414, 'REQUEST URI TOO LARGE' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(30,425, 'UNSUPPORTED MEDIA TYPE' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(31,500, 'INTERNAL SERVER ERROR' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(32,501, 'NOT IMPLEMENTED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(33,502, 'BAD GATEWAY' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(34,503, 'SERVICE UNAVAILABLE' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(35,504, 'GATEWAY TIMEOUT' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(36,505, 'HTTP VERSION NOT SUPPORTED' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(37,0, 'STI TRANSACTION FAILURE' , sysdate)",
      " INSERT INTO TDHTTPSTATUSCODE VALUES(38,1, 'STI TRANSACTION SUCCESS' , sysdate)"
  };


  /**
   * Sets only inherited fields; no statement runs until install is called.
   */
  public httpstatDBIC()
  {
    super.name = "httpstatDBIC";
    // Level 50 here, against 55 for the event component and 65 for the priority component in this
    // package.
    super.level = 50;
    // Set to true for the inherited install logic to read; it is fixed here and not configurable
    // per call.
    super.fStopOnErrors = true;
  }

                
  /**
   * Returns the inherited install's int result unchanged, and a SQLException from it reaches the
   * caller, since nothing here catches it.
   */
  public int install(Connection conn, ResourceBundle r) throws SQLException
  {
	  return super.install(conn, strs);
  }
}
