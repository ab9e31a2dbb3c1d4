/*
 * Holds string parameters in a Hashtable keyed by name. Values go in through add and come out
 * through get, which hands back the key itself when nothing is stored. The constants are the group
 * and key strings used by the ParmDefaults tables.
 */
package com.syrerio.cmismp.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class ParmSet {

public static final String bin_copyright =
"\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"5698-SWD\n" +
"(C)Copyright IBM Corp. 2000 All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
"\n";

  public static final String DB2 ="DB2";
  public static final String ORACLE ="Oracle";
  public static final String SYBASE ="Sybase";
  public static final String INFORMIX ="Informix";
  public static final String MSSQL ="MS/SQL";
  public static final String TWG ="TWG";


  public static final String MSSQLRIM ="MS_SQL";

  public static final String RDBMS_RIM_VENDOR = "RimVendor";
  public static final String RDBMS_DBA_USER = "DBAUser";
  public static final String RDBMS_DBCLI_LOCATION = "DBCLILocation";
  public static final String RDBMS_CLIENT_PATH = "ClientPath";
  public static final String RDBMS_DB2INSTANCE = "DB2Instance";
  public static final String RDBMS_SERVERID = "DBServerId";
  public static final String RDBMS_SHOW_ADMIN = "showadmin";
  public static final String RDBMS_TYPE = "dbtype";

  public static final String TWG_DMS_DIRECTORY = "DMSDirectory";
  public static final String TWG_WEB_SERVER_DIRECTORY = "WebServerDirectory";
  public static final String TWG_JDBC_DRIVER_DIRECTORY = "JDBCDriverDirectory";
 
  private Hashtable db = null;
  
  public ParmSet() {
    db = new Hashtable();
  }

  /**
   * Replaces any earlier value stored under the same key; Hashtable throws NullPointerException
   * for a null key or value.
   */
  public void add(String key, String value) {
    String tmp = (String) db.put(key,value);
  }

  /**
   * A missing key returns the key, so get("ClientPath") on an empty set gives "ClientPath".
   * Callers cannot tell that apart from a stored value equal to its key.
   */
  public String get(String key) {
    String value = (String) db.get(key);
    if (value != null)
      return value;
    else
      return key;
  }

  /**
   * Pairs are joined with no separator, in Hashtable enumeration order.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    Enumeration e = db.keys();
    while (e.hasMoreElements()) {
      String key = e.nextElement().toString();
      String val = (String) db.get(key);
      buf.append("Key="+key+" Value="+val);
    }
    return buf.toString();
  }
}
