/*
 * Contract shared by the per-vendor database helpers: check that the client software is installed,
 * test a connection, run an SQL script and check which named objects exist, each with an overload
 * that also takes an instance. All calls except setLogger and validateInstall declare IOException
 * and InterruptedException, and the script and object calls also SQLScriptException.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.WizardServices;

import java.io.IOException;
import java.util.Set;

public interface DBInterface {

public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Selector values for the type argument of validateObjects; the DB2 implementation maps them
     * to tables, views and triggers and sends no query for any other value.
     */
    public static final int TABLES   = 1;
    public static final int VIEWS    = 2;
    public static final int TRIGGERS = 3;

    /**
     * Supplies the wizard services used for logging.
     */
    void setLogger(WizardServices ws);

    /**
     * DBFactory calls this on every new object and refuses it when false.
     */
    boolean validateInstall();

    /**
     * Reports whether a connection with these credentials succeeded; in DB2Database this is the
     * four-argument form with an empty instance.
     */
    boolean runConnect(String databaseName,
                       String user,
                       String password)
        throws IOException, InterruptedException;

    boolean runConnect(String databaseName,
                       String user,
                       String password,
                       String instance)
        throws IOException, InterruptedException;

    /**
     * checkErrors decides whether a failing run throws SQLScriptException or just returns its
     * output text.
     */
    String runScript(String script,
                     String databaseName,
                     String user,
                     String password,
                     boolean checkErrors)
        throws IOException, InterruptedException, SQLScriptException;

    String runScript(String script,
                     String databaseName,
                     String user,
                     String password,
                     String instance,
                     boolean checkErrors)
        throws IOException, InterruptedException, SQLScriptException;

    /**
     * Looks up objects of the given type in the database and checks them against objectNames,
     * returning a Set.
     */
    Set validateObjects(int type,
                        Set objectNames,
                        String databaseName,
                        String user,
                        String password)
        throws IOException, InterruptedException, SQLScriptException;

    Set validateObjects(int type,
                        Set objectNames,
                        String databaseName,
                        String user,
                        String password,
                        String instance)
        throws IOException, InterruptedException, SQLScriptException;
}
