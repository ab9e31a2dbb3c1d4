/*
 * Runs a file of SQL statements against a JDBC connection. DDLParser splits the file into a Vector
 * of statement strings, and each string is traced and run with executeUpdate on a single
 * Statement. A failing statement is traced and the run carries on with the next one. Afterwards
 * the Statement is closed, work is committed if auto-commit is off, and the connection is closed.
 * Because of that, each connection serves only one run. main builds the connection from
 * command-line arguments and starts the run.
 */
package com.ibm.rtpwid.util;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

public class SQLFileProcessor {

  private Connection conn;
  private String sqlFile;

  public SQLFileProcessor(Connection conn, String sqlFile) {

    this.conn = conn;
    this.sqlFile = sqlFile;
  }

  /**
   * Returns true once every statement has been tried and the connection closed, whatever
   * individual statements did. Returns false when setup, commit or close throws.
   */
  public boolean proceessSQL() {

    Vector dbStatements = null;
    try {
      DDLParser ddlParser = new DDLParser();
      // The canonical path resolves relative paths against the working directory. On IOException,
      // dbStatements stays null, so elements() below throws and the method returns false.
      dbStatements = ddlParser.parseDDL(new File(sqlFile).getCanonicalFile());
      MessageTrace.trace("Parsing file: " + sqlFile);
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    try {
      Statement dbStatement = conn.createStatement();

      String stmtString = null;
      Enumeration enumeration = dbStatements.elements();

      while (enumeration.hasMoreElements()) {
        // This try sits inside the loop so that one bad statement is only traced and does not stop
        // the ones after it.
        try {
          stmtString = (String) enumeration.nextElement();
          MessageTrace.trace(stmtString);
          dbStatement.executeUpdate(stmtString);
        }
        catch (Exception e) {
          MessageTrace.trace(e.getMessage());
        }
        catch (Throwable t) {
           MessageTrace.trace(t.getMessage());
        }

      }
      if (dbStatement != null) {
        dbStatement.close();

        // Under JDBC, commit throws SQLException on an auto-commit connection, so it is called
        // only when auto-commit is off.
        if (!conn.getAutoCommit()) {
          conn.commit();
        }
        conn.close();
        return true;
      }
      return false;
    }
    catch (SQLException sqle) {
      MessageTrace.trace(sqle.getMessage());
    }
    catch (Exception e) {
      MessageTrace.trace(e.getMessage());
    }
    catch (Throwable t) {
       MessageTrace.trace(t.getMessage());
    }
    return false;
  }

  public static void usage() {
    System.out.println("\nUSAGE:");
    System.out.println("\tSQLFileProcessor <ddlFile>");
    System.exit(0);
  }

  public static void main(String[] args) {

    System.out.println("***main method***");

    // Arguments in order: DDL file, driver class, driver path, JDBC URL, user, password. With
    // fewer than six, usage prints and the program exits with status 0.
    if (args.length < 6) {
      SQLFileProcessor.usage();
    }
    else {
    String ddlFile = null;
    String jdbcDriverClassName= null;
    String jdbcURL= null;
    String dbUsername= null;
    String dbPassword= null;
    String jdbcDriverPath= null;
    System.out.println("args[0]=" +args[0]);
    System.out.println("args[1]=" +args[1]);
    System.out.println("args[2]=" +args[2]);
    System.out.println("args[3]=" +args[3]);
    System.out.println("args[4]=" +args[4]);
    System.out.println("args[5]=********");

    ddlFile = args[0];
    jdbcDriverClassName = args[1];
    jdbcDriverPath= args[2];
    jdbcURL= args[3];
    dbUsername= args[4];
    dbPassword= args[5];

    File jdbcClassFile = null;
    jdbcClassFile = new File(jdbcDriverPath);
    URL jdbcClassFileURL = null;
    try{
    // The URL is only printed below. DBConnectionBuilder gets the raw path.
    jdbcClassFileURL = jdbcClassFile.toURL();
    }
    catch (MalformedURLException urlException) {
    System.out.println("MalformedURL Exception: " + urlException.getMessage());
    }
    System.out.println(jdbcDriverClassName+jdbcURL +dbUsername + jdbcClassFileURL.toString());
    DBConnectionBuilder dbBuild = new DBConnectionBuilder(jdbcDriverClassName, jdbcURL, dbUsername,
                          dbPassword, jdbcDriverPath);
    Connection dbConn = null;
    try {
      dbConn = dbBuild.buildConnection();
      // With auto-commit on, each statement commits as it runs, and proceessSQL skips its final
      // commit.
      dbConn.setAutoCommit(true);
    }
    catch (Exception e) {
      // If this fails, dbConn stays null. createStatement then throws inside proceessSQL, which
      // returns false, so the failure message prints.
      System.out.println("Database connection failed: " + e.getMessage());
    }
    SQLFileProcessor sqlp = null;
    sqlp = new SQLFileProcessor(dbConn, ddlFile);
    boolean sqlSuccess = sqlp.proceessSQL();
    if (!sqlSuccess) {
      System.out.println("SQL Processing Unsuccessful");
    }
  }
}
}
