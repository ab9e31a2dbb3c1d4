/*
 * Drives the DB2 command line processor to test a connection, run SQL scripts and list catalog
 * objects for an installer. Each public call builds the text fed to the process on standard input,
 * starting with the connect statement from buildConnectString and ending with quit;, then passes
 * it to run. run wraps the db2 command in a shell setup for the current platform and hands it to
 * the inherited CLI runner, and the exit value of that process decides the result. Each overload
 * without an instance passes an empty one, and install_dir, set once in the constructor, locates
 * both the DB2 tools and the profile.
 */
package com.syrerio.cmismp.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Set;

public class DB2Database extends AbstractDatabaseImpl {

public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Root of the DB2 installation: on Windows its bin folder holds db2cmd.exe and is the working
     * directory of the CLI, elsewhere it holds the db2profile that is sourced.
     */
    private String install_dir;

    public DB2Database(String install_dir) {
        this.install_dir = install_dir;
    }

    /**
     * Only checks that the platform launcher file exists, bin\db2cmd.exe on Windows or db2profile
     * elsewhere; nothing is run.
     */
    public boolean validateInstall() {
        boolean found = false;

        // Look for DB2Cmd
        File dbCmd;
        if (OSInfo.getInstance().isWindows())
            dbCmd = new File(install_dir + "\\bin\\db2cmd.exe");
        else
            dbCmd = new File(install_dir + "/db2profile");

        if (dbCmd.exists())
            found = true;

        return found;
    }

    public boolean runConnect(String databaseName,
                              String user,
                              String password)
        throws IOException, InterruptedException
    {
        // An empty instance keeps the DB2INSTANCE of the sourced profile (on Windows it is set empty).
        return runConnect(databaseName, user, password, "");
    }

    public boolean runConnect(String databaseName,
                              String user,
                              String password,
                              String instance)
        throws IOException, InterruptedException
    {
        // Returns true only when the CLI exits with 0; a warning or error exit gives false, and
        // the collected output is discarded.
        StringBuffer results = new StringBuffer();
        StringBuffer errors = new StringBuffer();
        StringWriter input = new StringWriter();
        PrintWriter printer = new PrintWriter(input);

        // Every statement ends with ';' because db2 is started with -t, which reads
        // semicolon-terminated statements; the trailing quit; ends the CLP session so the process
        // exits.
        String connect = buildConnectString(databaseName, user, password);
        printer.println(connect);
        printer.println("quit;");
        printer.flush();
        printer.close();

        return run(instance, input.toString(), results, errors) == 0;
    }

    public String runScript(String script,
                            String databaseName,
                            String user,
                            String password,
                            boolean checkErrors)
        throws IOException, InterruptedException, SQLScriptException
    {
        return runScript(script, databaseName, user, password, "", checkErrors);
    }

    public String runScript(String script,
                            String databaseName,
                            String user,
                            String password,
                            String instance,
                            boolean checkErrors)
        throws IOException, InterruptedException, SQLScriptException
    {
        StringBuffer results = new StringBuffer();
        StringBuffer errors = new StringBuffer();

        String connect = buildConnectString(databaseName, user, password);
        // The connect statement and a closing quit; are handed to augmentScriptFile so the
        // caller's script runs inside one connected session.
        script = augmentScriptFile(script, connect, "quit;");

        // With checkErrors, an error exit of db2 (4 or more; 1 is no rows, 2 a warning) throws with
        // the CLI stdout as the message, as validateObjects does.
        int rc = run(instance, script, results, errors);
        if (checkErrors && rc >= 4) {
            throw new SQLScriptException(results.toString());
        }

        // Without checkErrors the output is returned whatever the exit value, so the caller must
        // inspect it.
        return results.toString();
    }
    
    public Set validateObjects(int type,
                             Set objectNames,
                             String databaseName,
                             String user,
                             String password)
        throws IOException, InterruptedException, SQLScriptException
    {
        return validateObjects(type, objectNames, databaseName, user, password, "");
    }
    
    public Set validateObjects(int type,
                             Set objectNames,
                             String databaseName,
                             String user,
                             String password,
                             String instance)
        throws IOException, InterruptedException, SQLScriptException
    {
        String sqlText = "";
        // The type picks a catalog query; any other value leaves sqlText empty, so only connect
        // and quit are sent.
        switch (type) {
        case DBInterface.TABLES:
            sqlText = "select name from sysibm.systables where type='T';";
            break;

        case DBInterface.VIEWS:
            sqlText = "select name from sysibm.systables where type='V';";
            break;

        case DBInterface.TRIGGERS:
            sqlText = "select name from sysibm.systriggers;";
            break;
        
        default:
            break;
        }
        
        StringBuffer results = new StringBuffer();
        StringBuffer errors = new StringBuffer();
        StringWriter input = new StringWriter();
        PrintWriter printer = new PrintWriter(input);

        String connect = buildConnectString(databaseName, user, password);
        printer.println(connect);
        printer.println(sqlText);
        printer.println("quit;");
        printer.flush();
        printer.close();

        int rc = run(instance, input.toString(), results, errors);

        String resultStr = results.toString();
        // Unlike runScript, any nonzero exit throws here, including 1, which db2 returns when a
        // query finds no rows.
        if (rc != 0) {
            throw new SQLScriptException(resultStr);
        }
        
        // The raw CLI output and the requested names go to the inherited validateObjects overload,
        // whose Set is returned as is.
        return validateObjects(resultStr, objectNames);
    }

    //---------------------------------------------------------------------
    // Implementation
    //---------------------------------------------------------------------

    private int run(String instance,
                    String input,
                    StringBuffer results,
                    StringBuffer errors)
        throws IOException, InterruptedException
    {
        int retVal;
        if (OSInfo.getInstance().isWindows()) {
            String script = "db2cmd /w /c /i db2 -t +p";
            String instanceValue = String.valueOf(instance);
            // The instance is embedded in a double-quoted set command, so a double quote or line
            // break would end or split it; such values are rejected before anything runs.
            if (instanceValue.indexOf('"') >= 0
                || instanceValue.indexOf('\n') >= 0
                || instanceValue.indexOf('\r') >= 0) {
                throw new IllegalArgumentException("Invalid DB2 instance name");
            }
            // Quoting the whole NAME=value keeps the value exact, and an empty instance gives set
            // "DB2INSTANCE=".
            String script2 = "set \"DB2INSTANCE=" + instanceValue + "\"";
            String[] shell = { script2, script };
            logEvent("DB2 CLI to execute: " + (Arrays.asList(shell)));
            File dir1 = new File(install_dir+"\\bin");
            // The two commands are passed in order to runCLI with install_dir\bin as the working
            // directory, where db2cmd lives.
            retVal = getCLI().runCLI(shell, dir1, results, errors, input);
        } else {
            // Sourcing db2profile with '.' sets up the DB2 environment in the same shell that
            // later runs db2; the path is single-quoted so spaces or quotes in install_dir stay
            // one word.
            String script1 = ". " + shellQuote(install_dir + "/db2profile");
            String quotedInstance = shellQuote(String.valueOf(instance));
            String script2 = "DB2INSTANCE=" + quotedInstance;
            // export works in sh-like shells; when it fails, setenv is tried for csh-like ones.
            String script3 = "export DB2INSTANCE || setenv DB2INSTANCE " +
                quotedInstance;
            String script4 = "db2 -t +p";
            String[] shell = { script1, script2, script3, script4 };
            // With no instance given, keep the one set by the sourced profile.
            if (String.valueOf(instance).length() == 0) {
                shell = new String[] { script1, script4 };
            }
            logEvent("DB2 CLI to execute: " + (Arrays.asList(shell)));
            retVal = getCLI().runCLI(shell, results, errors, input);
        }

        // The exit value and both streams are logged after every call, on either platform.
        logEvent("DB2 CLI exit value: " + retVal);
        logEvent("DB2 CLI stdout: " + results.toString());
        logEvent("DB2 CLI install_dir: " + install_dir);
        logEvent("DB2 CLI stderr: " + errors.toString());
        return retVal;
    }

    /**
     * Wraps the value in single quotes and turns each embedded ' into '\'' (close, escaped quote,
     * reopen), so the shell reads it back unchanged; for example O'Brien becomes 'O'\''Brien' and
     * an empty value becomes ''.
     */
    private static String shellQuote(String value) {
        StringBuffer quoted = new StringBuffer("'");
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '\'') {
                quoted.append("'\\''");
            } else {
                quoted.append(ch);
            }
        }
        return quoted.append('\'').toString();
    }

    private String buildConnectString(String databaseName,
                                      String user,
                                      String password) {
        // Empty database or user names are rejected, and a null one throws NullPointerException
        // from length(); the password may be empty and is appended as given, so SAMPLE, admin, pw
        // gives connect to SAMPLE user admin using pw;
        if (databaseName.length() == 0) {
            throw new IllegalArgumentException("DB Name unspecified");
        }

        if (user.length() == 0) {
            throw new IllegalArgumentException("User Name unspecified");
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("connect to ");
        buffer.append(databaseName);
        buffer.append(" user ")
            .append(user)
            .append(" using ")
            .append(password)
            .append(";");
        return buffer.toString();
    }
}
