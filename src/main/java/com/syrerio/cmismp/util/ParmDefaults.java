/*
 * Supplies default configuration values for each supported platform and database vendor. Every
 * table is an array of three-string rows (group name, then key, then value). getDefaultSet picks
 * the table for the running platform from OSInfo's interpreter type, and extractor then copies the
 * rows of one group into a fresh ParmSet. The tables are static constants and every call builds a
 * new set, so callers share no state.
 */
package com.syrerio.cmismp.util;

public class ParmDefaults {

	public static final String bin_copyright =
	"\n" +
	"\n" +
	"Licensed Materials - Property of IBM\n" +
	"5698-SWD\n" +
	"(C)Copyright IBM Corp. 2000 All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	"\n";

  // These are the default parms for each supported platform.
  
  private static final String[][] win_defaults = {
    {"TWG","DMSDirectory","C:\\Program Files\\TivTwg"},
    {"TWG","WebServerDirectory","C:\\IBM HTTP Server"},
    {"TWG","JDBCDriverDirectory","C:\\Program Files\\SQLLIB\\java12\\db2java.zip"},

    {"DB2","RimVendor","DB2"},
    {"DB2","DBAUser","db2admin"},
    {"DB2","DBCLILocation","C:\\Program Files\\Sqllib"},
    {"DB2","ClientPath","C:\\Program Files\\Sqllib"},
    {"DB2","DB2Instance","DB2"},
    {"DB2","DBServerId","tcpip"},


    {"Oracle","RimVendor","Oracle"},
    {"Oracle","DBAUser","system"},
    {"Oracle","DBCLILocation","C:\\Oracle\\ora81"},
    {"Oracle","ClientPath","C:\\Oracle"},
    {"Oracle","DBServerId","$J(localhost.name)"},

    {"Sybase","RimVendor","Sybase"},
    {"Sybase","DBAUser","sa"},
    {"Sybase","DBCLILocation","C:\\Sybase"},
    {"Sybase","ClientPath","C:\\Sybase"},
    {"Sybase","DBServerId","$J(localhost.name)"},

    {"Informix","RimVendor","Informix"},
    {"Informix","DBAUser"," "},
    {"Informix","DBCLILocation","C:\\Program Files\\informix"},
    {"Informix","ClientPath","C:\\Program Files\\informix"},
    {"Informix","DBServerId","$J(localhost.name)"},
    
    {"MS/SQL","RimVendor","MS_SQL"},
    {"MS/SQL","DBAUser","sa "},
    {"MS/SQL","DBCLILocation","C:\\Program Files\\Microsoft SQL Server\\80\\Tools"},
    {"MS/SQL","ClientPath","C:\\Program Files\\Microsoft SQL Server"},
    {"MS/SQL","DBServerId","$J(localhost.name)"}
  };
    
  /**
   * Linux rows use the same group, key, value layout as the Windows table. The group strings must
   * match the ParmSet vendor constants exactly, because extractor compares them with equals.
   */
  private static final String[][] linux_defaults = {
    {"TWG","DMSDirectory","/opt/TivTwg"},
    {"TWG","WebServerDirectory","/opt/IBMHTTPServer"},
    {"TWG","JDBCDriverDirectory","/home/db2inst1/sqllib/java12/db2java.zip"},

    {"DB2","RimVendor","DB2"},    
    {"DB2","DBAUser","db2admin"},
    {"DB2","DBCLILocation","/home/db2inst1/sqllib"},
    {"DB2","ClientPath","/home/db2inst1/sqllib"},
    {"DB2","DB2Instance","db2inst1"},
    {"DB2","DBServerId","tcpip"},

    {"Oracle","RimVendor","Oracle"},    
    {"Oracle","DBAUser","system"},
    {"Oracle","DBCLILocation","/opt/oracle"},
    {"Oracle","ClientPath","/opt/oracle"},
    {"Oracle","DBServerId","$J(localhost.name)"},

    {"Sybase","RimVendor","Sybase"},    
    {"Sybase","DBAUser","sa"},
    {"Sybase","DBCLILocation","/opt/sybase"},
    {"Sybase","ClientPath","/opt/sybase"},
    {"Sybase","DBServerId","$J(localhost.name)"},

    {"Informix","RimVendor","Informix"},    
    {"Informix","DBAUser"," "},
    {"Informix","DBCLILocation","/opt/informix"},
    {"Informix","ClientPath","/opt/informix"},
    {"Informix","DBServerId","$J(localhost.name)"},

    {"MS/SQL","RimVendor","MS_SQL"},    
    {"MS/SQL","DBAUser","sa "},
    {"MS/SQL","DBCLILocation","C:\\Program Files\\Microsoft SQL Server\\80\\Tools"},
    {"MS/SQL","ClientPath","C:\\Program Files\\Microsoft SQL Server"},
    {"MS/SQL","DBServerId","$J(localhost.name)"}
  };

  /**
   * The AIX table has the same groups and keys as the Linux table, with different directory
   * values. In every table, only the DB2 group carries a DB2Instance key.
   */
  private static final String[][] aix_defaults = {
    {"TWG","DMSDirectory","/usr/TivTwg"},
    {"TWG","WebServerDirectory","/usr/HTTPServer"},
    {"TWG","JDBCDriverDirectory","/home/db2inst1/sqllib/java12/db2java.zip"},

    {"DB2","RimVendor","DB2"},    
    {"DB2","DBAUser","db2admin"},
    {"DB2","DBCLILocation","/home/db2inst1/sqllib"},
    {"DB2","ClientPath","/home/db2inst1/sqllib"},
    {"DB2","DB2Instance","db2inst1"},
    {"DB2","DBServerId","tcpip"},

    {"Oracle","RimVendor","Oracle"},    
    {"Oracle","DBAUser","system"},
    {"Oracle","DBCLILocation","/opt/oracle"},
    {"Oracle","ClientPath","/opt/oracle"},
    {"Oracle","DBServerId","$J(localhost.name)"},

    {"Sybase","RimVendor","Sybase"},    
    {"Sybase","DBAUser","sa"},
    {"Sybase","DBCLILocation","/opt/sybase"},
    {"Sybase","ClientPath","/opt/sybase"},
    {"Sybase","DBServerId","$J(localhost.name)"},

    {"Informix","RimVendor","Informix"},    
    {"Informix","DBAUser"," "},
    {"Informix","DBCLILocation","/opt/informix"},
    {"Informix","ClientPath","/opt/informix"},
    {"Informix","DBServerId","$J(localhost.name)"},

    {"MS/SQL","RimVendor","MS_SQL"},    
    {"MS/SQL","DBAUser","sa "},
    {"MS/SQL","DBCLILocation","C:\\Program Files\\Microsoft SQL Server\\80\\Tools"},
    {"MS/SQL","ClientPath","C:\\Program Files\\Microsoft SQL Server"},
    {"MS/SQL","DBServerId","$J(localhost.name)"}
  };

  /**
   * Solaris table. Values are copied verbatim with no trimming, so the Informix DBAUser stays a
   * one-space string and the MS/SQL DBAUser keeps its trailing space.
   */
  private static final String[][] solaris_defaults = {
    {"TWG","DMSDirectory","/opt/TivTwg"},
    {"TWG","WebServerDirectory","/opt/IBMHTTPD"},
    {"TWG","JDBCDriverDirectory","/home/db2inst1/sqllib/java12/db2java.zip"},

    {"DB2","RimVendor","DB2"},    
    {"DB2","DBAUser","db2admin"},
    {"DB2","DBCLILocation","/export/home/db2inst1/sqllib"},
    {"DB2","ClientPath","/export/home/db2inst1/sqllib"},
    {"DB2","DB2Instance","db2inst1"},
    {"DB2","DBServerId","tcpip"},

    {"Oracle","RimVendor","Oracle"},    
    {"Oracle","DBAUser","system"},
    {"Oracle","DBCLILocation","/export/oracle/product/8.1.7"},
    {"Oracle","ClientPath","/export/oracle/product/8.1.7"},
    {"Oracle","DBServerId","$J(localhost.name)"},

    {"Sybase","RimVendor","Sybase"},    
    {"Sybase","DBAUser","sa"},
    {"Sybase","DBCLILocation","/export/sybase"},
    {"Sybase","ClientPath","/export/sybase"},
    {"Sybase","DBServerId","$J(localhost.name)"},

    {"Informix","RimVendor","Informix"},    
    {"Informix","DBAUser"," "},
    {"Informix","DBCLILocation","/opt/informix"},
    {"Informix","ClientPath","/opt/informix"},
    {"Informix","DBServerId","$J(localhost.name)"},

    {"MS/SQL","RimVendor","MS_SQL"},    
    {"MS/SQL","DBAUser","sa "},
    {"MS/SQL","DBCLILocation","C:\\Program Files\\Microsoft SQL Server\\80\\Tools"},
    {"MS/SQL","ClientPath","C:\\Program Files\\Microsoft SQL Server"},
    {"MS/SQL","DBServerId","$J(localhost.name)"}
  };

  /**
   * The HP-UX table has no TWG rows, so getDefaultSet("TWG") on HP-UX returns an empty ParmSet,
   * and a later get("DMSDirectory") on it returns the key string itself rather than a path.
   */
  private static final String[][] hp_defaults = {
    {"DB2","RimVendor","DB2"},    
    {"DB2","DBAUser","db2admin"},
    {"DB2","DBCLILocation","/home/db2inst1/sqllib"},
    {"DB2","ClientPath","/home/db2inst1/sqllib"},
    {"DB2","DB2Instance","db2inst1"},
    {"DB2","DBServerId","tcpip"},

    {"Oracle","RimVendor","Oracle"},    
    {"Oracle","DBAUser","system"},
    {"Oracle","DBCLILocation","/opt/oracle"},
    {"Oracle","ClientPath","/opt/oracle"},
    {"Oracle","DBServerId","$J(localhost.name)"},

    {"Sybase","RimVendor","Sybase"},    
    {"Sybase","DBAUser","sa"},
    {"Sybase","DBCLILocation","/opt/sybase"},
    {"Sybase","ClientPath","/opt/sybase"},
    {"Sybase","DBServerId","$J(localhost.name)"},

    {"Informix","RimVendor","Informix"},    
    {"Informix","DBAUser"," "},
    {"Informix","DBCLILocation","/opt/informix"},
    {"Informix","ClientPath","/opt/informix"},
    {"Informix","DBServerId","$J(localhost.name)"},
    
    {"MS/SQL","RimVendor","MS_SQL"},    
    {"MS/SQL","DBAUser","sa "},
    {"MS/SQL","DBCLILocation","C:\\Program Files\\Microsoft SQL Server\\80\\Tools"},
    {"MS/SQL","ClientPath","C:\\Program Files\\Microsoft SQL Server"},
    {"MS/SQL","DBServerId","$J(localhost.name)"}
  };

  /**
   * Maps interpreter type codes 0 to 4 to the Windows, AIX, Solaris, HP-UX and Linux tables. For
   * example, type "Oracle" with code 4 yields the five Linux Oracle keys, such as
   * DBCLILocation=/opt/oracle.
   */
  public ParmSet getDefaultSet(String type) {
    ParmSet defaultSet = null;
    switch (OSInfo.getInstance().getInterpType()) {
    case 0: // Windows
      defaultSet = extractor(type,win_defaults);
      break;
    case 1: // AIX
      defaultSet = extractor(type,aix_defaults);
      break;
    case 2: // Solaris
      defaultSet = extractor(type,solaris_defaults);
      break;
    case 3: // HP-UX
      defaultSet = extractor(type,hp_defaults);
      break;
    case 4: // Linux
      defaultSet = extractor(type,linux_defaults);
      break;
    default:
      // An unknown platform code still returns a non-null set, so callers need no null check;
      // every lookup on it then falls back to the key.
      defaultSet = new ParmSet();       
      break;
    }
    return defaultSet;
  }

  /**
   * Scans the whole table in order and adds columns 1 and 2 of each row whose column 0 equals
   * type. The match is case sensitive, so "oracle" finds nothing, and a null type matches no row
   * because equals returns false. If two rows of a group shared a key, the later row's value would
   * replace the earlier one.
   */
  public ParmSet extractor(String type, String[][] def) {
    ParmSet set = new ParmSet();
    for (int i=0; i < def.length; ++i) {
      // Every row must have at least three entries; a shorter row would throw
      // ArrayIndexOutOfBoundsException here or on the next line.
      if (def[i][0].equals(type))
        set.add(def[i][1],def[i][2]);
    }
    return set;
  }
}
