/*
 * Maps a database type name to its DBInterface implementation, built with the installation
 * directory, and returns it only after its validateInstall check passes. Callers get either a
 * ready object or an IllegalArgumentException, never null.
 */
package com.syrerio.cmismp.util;

public class DBFactory {

public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * These values are the accepted type names; matching ignores case, so "db2" or "ms_sql" also
     * match.
     */
    public static final String DB2      = "DB2";
    public static final String ORACLE   = "Oracle";
    public static final String MSSQL    = "MS_SQL";
    public static final String INFORMIX = "Informix";
    public static final String SYBASE   = "Sybase";

    /**
     * A null type throws NullPointerException from equalsIgnoreCase before any check.
     */
    public static DBInterface getDB(String type, String instance_dir) {
        DBInterface database = null;

        if (type.equalsIgnoreCase(DB2)) {
            database = new DB2Database(instance_dir);
        } else if (type.equalsIgnoreCase(MSSQL)) {
            database = new MSSQLDatabase(instance_dir);
        } else if (type.equalsIgnoreCase(ORACLE)) {
            database = new OracleDatabase(instance_dir);
        } else if (type.equalsIgnoreCase(SYBASE)) {
            database = new SybaseDatabase(instance_dir);
        } else if (type.equalsIgnoreCase(INFORMIX)) {
            database = new InformixDatabase(instance_dir);
        } else {
            throw new IllegalArgumentException("Unsupported database type");
        }

        // The installation check runs once here, so every returned object found its client
        // software when it was created.
        if (!database.validateInstall()) {
            throw new IllegalArgumentException("Database access software not installed");
        }

        return database;
    }
}
