/*
 * Drives SQL Server through the isql command line found in install_dir\binn, on Windows only; run
 * and validateInstall throw UnsupportedOperationException on other systems. Each operation builds
 * text for isql's standard input that ends with "exit", then passes it with the connect string and
 * an optional -i script argument to the inherited getCLI().runCLI. A connect succeeds on exit code
 * 0. validateObjects sends a catalog query followed by "go" and "exit", and then parses the output
 * with the validateObjects(String, Set) overload.
 */
package com.syrerio.cmismp.util;

import com.installshield.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Set;

public class MSSQLDatabase extends AbstractDatabaseImpl {

    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-C06\n"
            + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private String install_dir;

    public MSSQLDatabase(String install_dir) {
        this.install_dir = install_dir;
    }

    /**
     * allDbs is ignored and the call is delegated.
     */
    public boolean runConnect(String dbName, String userName, String password, String allDbs) 
    throws IOException, InterruptedException {
    	return runConnect(dbName, userName, password);
    }
    
    public boolean runConnect(String dbName, String userName, String password) 
    throws IOException, InterruptedException {
        StringBuffer stdoutBuff = new StringBuffer();
        StringBuffer stderrBuff = new StringBuffer();
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        // Standard input holds only "exit", so isql logs in and quits, and exit code 0 then means
        // the login worked.
        writer.println("exit");
        writer.flush();
        writer.close();

        // attempt connect with internal command "exit"
        int exitCode = run(stringWriter.toString(), stdoutBuff, stderrBuff, dbName, userName, password, "");
        return (exitCode == 0);
    }

    public String runScript(String scriptPath, String dbName, String userName, String password, 
    String allDbs, boolean continueOnError)
	throws IOException, InterruptedException {
    	return runScript(scriptPath, dbName, userName, password, continueOnError);
    }
    
    public String runScript(String scriptPath, String dbName, String userName, String password, 
    boolean continueOnError)
    throws IOException, InterruptedException {
        StringBuffer stdoutBuff = new StringBuffer();
        StringBuffer stderrBuff = new StringBuffer();
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        writer.println("exit");
        writer.flush();
        writer.close();
        // The script is passed with -i and "exit" is still fed on standard input. The connect
        // string ends with a space, giving for example isql -S "srv" -U "sa" -P "pw" -i
        // "C:\s.sql".
        int exitCode = run(stringWriter.toString(), stdoutBuff, stderrBuff, dbName, userName, password, 
        "-i \"" + scriptPath + "\"");
        // The exit code is not examined here and continueOnError is unused; the caller gets stdout
        // only.
        return stdoutBuff.toString();
    }

    public Set validateObjects(int type, Set objectNames, String dbName, String userName, 
    String password, String allDbs) 
    throws IOException, InterruptedException, SQLScriptException {
    	return validateObjects(type, objectNames, dbName, userName, password);
    }
    
    /**
     * Validates objects using the ISQL command.
     *
     * @param type Type of objects to validate: 1 = tables, 2 = views, 3 = triggers
     */
    public Set validateObjects(int type, Set objectNames, String dbName, String userName, 
    String password) 
    throws IOException, InterruptedException, SQLScriptException {
        // A type other than 1, 2 or 3 leaves the statement empty, so only go and exit reach isql.
        String statement = "";
        switch(type) {
            case 1: // tables
                statement = "select name from sysobjects where type='U'";
                break;
            case 2: // views
                statement = "select name from sysobjects where type='V'";
                break;
            case 3: // triggers
                statement = "select name from sysobjects where type='TR'";
                break;
        }
        StringBuffer stdoutBuff = new StringBuffer();
        StringBuffer stderrBuff = new StringBuffer();
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        // to validateObjects, do this
        //    1> select name from sysobjects where type='U'
        //    2> go
        writer.println(statement);
        // "go" makes isql run the batch typed so far, and "exit" ends the session so that the
        // process terminates.
        writer.println("go");
        writer.println("exit");
        writer.flush();
        writer.close();
        int exitCode = run(stringWriter.toString(), stdoutBuff, stderrBuff, dbName, userName, password, "");
        String stdout = stdoutBuff.toString();
        // A failure throws SQLScriptException with stdout as its text.
        if (exitCode != 0)
            throw new SQLScriptException(stdout);
        return validateObjects(stdout, objectNames);
    }

    private int run(String cmdToFeedEin, StringBuffer stdoutBuff, StringBuffer stderrBuff,
                  String dbName, String userName, String password, String script)
                  throws IOException, InterruptedException {
        int exitCode;
        if (OSInfo.getInstance().isWindows()) {
            String[] cmdStr = {buildConnectString(dbName, userName, password) + script};
            // the logged command line has the password masked
            String[] logCmdStr = {buildConnectString(dbName, userName, "...") + script};
            LogUtils.getLog().logEvent(this, "dbg", "DB CLI to execute: " + Arrays.asList(logCmdStr));
            // The working directory is install_dir\binn, where validateInstall looks for isql.exe.
            exitCode = getCLI().runCLI(cmdStr, new File(install_dir + "\\binn"), stdoutBuff, 
                                       stderrBuff, cmdToFeedEin);
            logEvent("MSSQL exit value: " + exitCode);
            logEvent("MSSQL stdout: " + stdoutBuff.toString());
            logEvent("MSSQL stderr: " + stderrBuff.toString());
        } else {
            throw new UnsupportedOperationException("MSSQL is not supported in Unix");
        }
        return exitCode;
    }

    /**
     * dbName goes to -S and userName to -U; empty values throw and null values fail on length().
     * The password may be empty. Example: DBSRV, admin and pw give isql -S "DBSRV" -U "admin" -P
     * "pw" with a trailing space.
     */
    private String buildConnectString(String dbName, String userName, String password) {
        if (dbName.length() == 0)
            throw new IllegalArgumentException("DB Name unspecified");
        if (userName.length() == 0)
            throw new IllegalArgumentException("User Name unspecified");
        StringBuffer connectString = new StringBuffer();
        connectString.append("isql -S \"");
        connectString.append(dbName);
        connectString.append("\" -U \"");
        connectString.append(userName);
        connectString.append("\" -P \"");
        connectString.append(password + "\" ");
        return connectString.toString();
    }

    public boolean validateInstall() {
        boolean isSuccess = false;
        if (OSInfo.getInstance().isWindows()) {
            // Success means only that isql.exe exists under binn.
            File executable = new File(install_dir + "\\binn\\isql.exe");
            if (executable.exists())
                isSuccess = true;
        } else {
            throw new UnsupportedOperationException("MSSQL is not supported in Unix");
        }
        return isSuccess;
    }
}
