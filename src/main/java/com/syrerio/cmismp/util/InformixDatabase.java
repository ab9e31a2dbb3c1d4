/*
 * Runs Informix SQL by starting dbaccess through an environment script in the install directory,
 * cm42db.cmd on Windows and cm42db.sh elsewhere. Every public operation ends in run, which builds
 * the command, runs it through the inherited getCLI() with install_dir as the working directory,
 * and logs the exit code and both output streams. Overloads that take allDbs ignore it and
 * delegate. validateObjects writes a catalog query to a temporary file, runs it, and then parses
 * the output down to the requested names.
 */
package com.syrerio.cmismp.util;

import com.installshield.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class InformixDatabase extends AbstractDatabaseImpl {

    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-C06\n"
            + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private String install_dir;

    public InformixDatabase(String install_dir) {
        this.install_dir = install_dir;
    }

    /**
     * allDbs is dropped; the user name and password are dropped too further down, because the
     * dbaccess command line carries only the database name and a script path.
     */
    public boolean runConnect(String dbName, String userName, String password, String allDbs) 
    throws IOException, InterruptedException {
    	return runConnect(dbName, userName, password);
    }
    
    public boolean runConnect(String dbName, String userName, String password) 
    throws IOException, InterruptedException {
        FileUtils fu = new FileUtils();
        // createTempFile makes an empty file, and that file is handed to dbaccess as the script,
        // so only the exit code decides the result: 0 gives true and anything else gives false.
        File file = File.createTempFile("conn", ".sql");
        int exitCode = run(new StringBuffer(), new StringBuffer(), dbName, file.getAbsolutePath());
        return exitCode == 0;
    }

    public String runScript(String scriptPath, String dbName, String userName, String password, 
    String allDbs, boolean continueOnError) 
	throws IOException, InterruptedException, SQLScriptException {
    	return runScript(scriptPath, dbName, userName, password, continueOnError);
    }
    
    public String runScript(String scriptPath, String dbName, String userName, String password, 
    boolean continueOnError) 
    throws IOException, InterruptedException, SQLScriptException {
        StringBuffer stdoutBuff = new StringBuffer();
        StringBuffer stderrBuff = new StringBuffer();
        int exitCode = 0;
        // The caller gets stdout alone, whatever the exit code is; continueOnError is not
        // consulted, and stderr only reaches the log.
        exitCode = run(stdoutBuff, stderrBuff, dbName, scriptPath);
        return stdoutBuff.toString();
    }

    public Set validateObjects(int type, Set objectNames, String dbName, String userName, String password, String allDbs) 
    throws IOException, InterruptedException, SQLScriptException {
    	return validateObjects(type, objectNames, dbName, userName, password);
    }
    
    /**
     * Validates whether specified objects exist or not. Validation is performed by retrieving all 
     * tables/views/triggers of the database.
     *
     * @param type Type of objects to validate: 1 = tables, 2 = views, 3 = triggers
     */
    public Set validateObjects(int type, Set objectNames, String dbName, String userName, String password) 
    throws IOException, InterruptedException, SQLScriptException {
        // A type other than 1, 2 or 3 leaves the statement empty, so an empty script is run and
        // its output is parsed.
        String statement = "";
        switch(type) {
            case 1: // tables
                statement = "select tabname from systables where tabtype='T';";
                break;
            case 2: // views
                statement = "select tabname from systables where tabtype='V';";
                break;
            case 3: // triggers
                statement = "select trigname from systriggers;";
                break;
        }
        StringBuffer stdoutBuff = new StringBuffer();
        StringBuffer stderrBuff = new StringBuffer();
        FileUtils fu = new FileUtils();
        // dbaccess reads its statements from a file path, so the query goes to disk first; the
        // writer is closed before run so that the content is complete when dbaccess opens the
        // file.
        File file = File.createTempFile("validate", ".sql");
        FileWriter writer = new FileWriter(file);
        writer.write(statement);
        writer.flush();
        writer.close();
        int exitCode = run(stdoutBuff, stderrBuff, dbName, file.getAbsolutePath());
        String stdout = stdoutBuff.toString();
        // A failed run surfaces as SQLScriptException carrying stdout, not stderr.
        if (exitCode != 0)
            throw new SQLScriptException(stdout);
        return validateObjects(stdout, objectNames);
    }

    private int run(StringBuffer stdout, StringBuffer stderr, String dbName, String script) 
    throws IOException, InterruptedException {
        int exitCode;
        if (OSInfo.getInstance().isWindows()) {
            // "call" makes cmd return from the batch file, and ". " on Unix sources the script
            // into the same shell, so the environment it sets is still present when the dbaccess
            // element runs; the relative ./cm42db.sh resolves against install_dir.
            String[] cmdStr = {"call cm42db.cmd", buildExecString(dbName, script)};
            logEvent("DB CLI to execute: " + Arrays.asList(cmdStr));
            exitCode = getCLI().runCLI(cmdStr, new File(install_dir), stdout, stderr);
        } else {
            String[] cmdStr = {". ./cm42db.sh", buildExecString(dbName, script)};
            logEvent("DB CLI to execute: " + Arrays.asList(cmdStr));
            exitCode = getCLI().runCLI(cmdStr, new File(install_dir), stdout, stderr);            
        }
        // These lines are logged after every run, successful or not, once runCLI has filled the
        // buffers.
        logEvent("INFORMIX exit value: " + exitCode);
        logEvent("INFORMIX stdout: " + stdout.toString());
        logEvent("INFORMIX stderr: " + stderr.toString());
        return exitCode;
    }

    private String buildExecString(String dbName, String script) {
        // An empty name throws here, and a null name fails on length(), before any process starts.
        if (dbName.length() == 0)
            throw new IllegalArgumentException("DB Name unspecified");
        StringBuffer connectString = new StringBuffer();
        // Example: dbName cmdb and script /tmp/validate1.sql give dbaccess "cmdb"
        // "/tmp/validate1.sql"; the quotes keep paths that contain spaces as single arguments.
        connectString.append("dbaccess ");
        connectString.append("\"" + dbName + "\"");
        connectString.append(" \"" + script + "\"");
        return connectString.toString();
    }

    /**
     * This only checks that the environment script exists in install_dir; it does not look for
     * dbaccess itself.
     */
    public boolean validateInstall() {
        boolean isSuccess = false;
        File executable;
        if (OSInfo.getInstance().isWindows()) {
            executable = new File(install_dir + "\\cm42db.cmd");
        } else {
            executable = new File(install_dir + "/cm42db.sh");            
        }
        if (executable.exists())
            isSuccess = true;
        return isSuccess;
    }
    
    /**
     * Takes the second token of each output line as object name, converts it to
     * upper case and keeps it if it is one of the requested object names.
     */
    protected Set validateObjects(String stdout, Set objectNames) throws IOException {
        logEvent("Entering validateObjects");
        Set result = new HashSet();
        StringReader stringReader = new StringReader(stdout);
        BufferedReader reader = new BufferedReader(stringReader);
        String line;
        // Each output line is handled on its own; a line with fewer than two tokens is skipped,
        // and tokens after the second are ignored.
        while ((line = reader.readLine()) != null) {
            StringTokenizer tokens = new StringTokenizer(line);
            if (tokens.hasMoreTokens()) {
                String extraLetter = tokens.nextToken();
                if (tokens.hasMoreTokens()) {
                    // Only the output side is upper-cased, so entries in objectNames must already
                    // be upper case to match; for example the line "x orders" yields ORDERS, which
                    // is kept only if objectNames contains ORDERS.
                    String object = tokens.nextToken().trim().toUpperCase();
                    if (objectNames.contains(object))
                        result.add(object);
                }
            }
        }
        // The result is always a subset of objectNames, and a name printed twice appears once
        // because the result is a HashSet.
        return result;
    }
}
