package com.syrerio.cmismp.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 *  Oracle database implementation
 */
public class OracleDatabase extends AbstractDatabaseImpl {

	public static final String  COPYRIGHT =
"Licensed Materials - Property of IBM\n" +
"5724-C06\n" +
"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
"\n";


	private String install_dir;

    /**
     *  Construct an OracleDatabase that represents an Oracle installation
     *  in the given directory.
     */
    public OracleDatabase(String install_dir) {
	// Callers pass the Oracle home with no trailing separator; every path built here appends
	// "\\bin" or "/bin" to it directly.
	this.install_dir = install_dir;
    }

    /**
     *  Verify that the installation directory of this Oracle database
     *  contains a valid Oracle installation.
     */
    public boolean validateInstall() {
	boolean exists = false;
	File file;

	// The sqlplus binary is the only marker of a valid install; with an empty install_dir this
	// checks "\\bin\\sqlplus.exe" or "/bin/sqlplus", relative to the working directory.
	if (OSInfo.getInstance().isWindows()) {
	    file = new File(install_dir + "\\bin\\sqlplus.exe");
	} else {
	    file = new File(install_dir + "/bin/sqlplus");
	}

	if (file.exists()) {
	    exists = true;
	}

	return exists;
    }

    /**
     *  Verify that the given user information is correct.
     *  This method returns <code>true</code> if a connection with this
     *  information can be made, and <code>false</code> otherwise.
     */
    public boolean runConnect(String server, String userName, String password,
	String path) throws IOException, InterruptedException {
	// The path argument is ignored because run() always locates sqlplus under install_dir.
	return this.runConnect(server, userName, password);
    }

    /**
     *  Verify that the given user information is correct.
     *  This method returns <code>true</code> if a connection with this
     *  information can be made, and <code>false</code> otherwise.
     */
    public boolean runConnect(String server, String userName, String password)
	throws IOException, InterruptedException {

	int retval = 0;
	StringBuffer stdout = new StringBuffer();
	StringBuffer stderr = new StringBuffer();

	StringWriter writer = new StringWriter();
	PrintWriter stdin = new PrintWriter(writer);

	// build the connect string
	stdin.println(buildConnectString(server, userName, password));

	// quit the sqlplus session
	stdin.println("quit");

	// Closing the PrintWriter only finishes the in-memory text; sqlplus receives it later in one
	// write from run().
	stdin.flush();
	stdin.close();

	// connect and disconnect
	retval = run(writer.toString(),
		     stdout,
		     stderr);

	// check for sql errors
	Set errors = parseForErrors(stdout.toString());
	// The sqlplus exit status is not consulted; success means no "XXX-nnnnn" code appears in
	// stdout, so a login failure counts only if sqlplus prints its error code.
	boolean retval2 = ! checkForErrors(errors);

	return retval2;
    }

    /**
     *  Run the given script using the specified user information.
     */
    public String runScript(String scriptFileName, String server,
	String userName, String password, String defaultDataBaseName,
	boolean logging) throws IOException, InterruptedException {

	return this.runScript(scriptFileName, server, userName, password,
	    logging);
    }

    /**
     *  Run the given script using the specified user information.
     */
    public String runScript(String scriptFileName, String server,
	String userName, String password, boolean logging)
	throws IOException, InterruptedException {

	int retval = 0;
	StringBuffer stdout = new StringBuffer();
	StringBuffer stderr = new StringBuffer();

	StringWriter writer = new StringWriter();
	PrintWriter stdin = new PrintWriter(writer);

	// build the connect string
	stdin.println(buildConnectString(server, userName, password));

	// run the script
	stdin.println("@\"" + scriptFileName + "\"");

	// quit the sqlplus session
	stdin.println("quit");

	stdin.flush();
	stdin.close();

	// connect, run the script, and disconnect
	retval = run(writer.toString(),
		     stdout,
		     stderr);

	// Errors are not checked here; the caller gets the raw sqlplus output and must scan it.
	return stdout.toString();
    }

    /**
     *  Validate database objects.
     * 
     * @throws InterruptedException  RunTool failure
     * @throws IOException           RunTool failure
     * @throws SQLScriptException    SQL error executing scripts
     */
    public Set validateObjects(int type, Set objectNames,
	      String databaseName, String userName, String password,
	      String path) throws IOException, InterruptedException,
	      SQLScriptException {

	return this.validateObjects(type, objectNames, databaseName,
	    userName, password);
    }

    /**
     *  Validate database objects.
     * 
     * @throws InterruptedException  RunTool failure
     * @throws IOException           RunTool failure
     * @throws SQLScriptException    SQL error executing scripts
     */
    public Set validateObjects(int type, Set objectNames,
	   String databaseName, String userName, String password)
	   throws IOException, InterruptedException, SQLScriptException {

	// Any type other than 1, 2 or 3 leaves the query empty, so only connect and quit are sent and
	// every listed name is checked against output holding no object names.
	String query = "";
	switch (type) {
	case 1: // tables
	    query = "select object_name from sys.user_objects " +
		    "where object_type='TABLE';";
	    break;
	case 2: // views
	    query = "select object_name from sys.user_objects " +
		    "where object_type='VIEW';";
	    break;
	case 3: // triggers
	    query = "select object_name from sys.user_objects " +
		    "where object_type='TRIGGER';";
	    break;
	default:
	    break;
	}

	// set up streams
	StringBuffer stdout = new StringBuffer();
	StringBuffer stderr = new StringBuffer();

	StringWriter writer = new StringWriter();
	PrintWriter stdin = new PrintWriter(writer);

	// build the connect string
	stdin.println(buildConnectString(databaseName, userName, password));

	// Without headings the output holds only object names, one per line, which the name comparison
	// below relies on.
	stdin.println("set heading off");

	// run the query
	stdin.println(query);

	// quit the sqlplus session
	stdin.println("quit");

	stdin.flush();
	stdin.close();

	// run query
	run(writer.toString(),
	    stdout,
	    stderr);

	// check for sql errors
	String stdoutString = stdout.toString();
	Set errors = parseForErrors(stdoutString);
	boolean err = checkForErrors(errors);

	if (err) {
	    // The exception carries the whole sqlplus output so the caller can see which codes were
	    // reported.
	    throw new SQLScriptException(stdoutString);
	}

	return validateObjects(stdoutString, objectNames);
    }

    private int run(String input, StringBuffer stdout, StringBuffer stderr)
	throws IOException, InterruptedException {

	int retval;

	// On Windows sqlplus is started from install_dir\\bin and gets no ORACLE_HOME or PATH setup,
	// so the environment must already locate the Oracle home.
	if (OSInfo.getInstance().isWindows()) {
	    String[] cli_args = { "sqlplus -s /NOLOG" };
	    logEvent("Oracle CLI to execute: " +
		Arrays.asList(cli_args));
	    retval = getCLI().runCLI(cli_args,
				    new File(install_dir + "\\bin"), 
				    stdout,
				    stderr,
				    input);
	} else {
	    // Each element is a separate shell command. The "export || setenv" form works in both sh
	    // and csh, and sqlplus must come last so it runs with ORACLE_HOME and PATH already set.
	    // For example, with install_dir "/opt/oracle", PATH becomes "/opt/oracle/bin:$PATH".
	    String[] cli_args = { 
		"ORACLE_HOME=" + install_dir,
		"export ORACLE_HOME || setenv ORACLE_HOME " +
		    install_dir,
		"PATH=" + install_dir + "/bin:$PATH",
		"export PATH || setenv PATH " + install_dir +
		    "/bin:$PATH",
		"sqlplus -s /NOLOG"
	    };
	    logEvent("Oracle CLI to execute: " +
		Arrays.asList(cli_args));
	    retval = getCLI().runCLI(cli_args,
				     stdout,
				     stderr,
				     input);
	}

	logEvent("Oracle CLI exit value: " + retval);
	logEvent("Oracle CLI stdout: " + stdout.toString());
	logEvent("Oracle CLI stderr: " + stderr.toString());

	return retval;
    }

    private String buildConnectString(String server, String userName,
	       String password) {

	// A null userName or server throws NullPointerException here or below; an empty password is
	// accepted and yields "connect user/".
	if (userName.length() == 0) {
	    throw new IllegalArgumentException("User Name unspecified");
	}

	StringBuffer buffer = new StringBuffer();

	buffer.append("connect ");
	buffer.append(userName);
	buffer.append("/");
	buffer.append(password);

	// With no server the connection goes to the default local database; otherwise the form is
	// "connect user/password@server".
	if (server.length() > 0) {
	    buffer.append("@");
	    buffer.append(server);
	}

	return buffer.toString();
    }

    /**
     *  Gather any error codes present in the sql script standard output.
     */
    private Set parseForErrors(String stdout) {
	Set errset = new HashSet();

	try {
	    BufferedReader reader = new BufferedReader(
		new StringReader(stdout));
	    String line;
	    while ((line = reader.readLine()) != null) {
		boolean match = true;
		String trim = line.trim();

		// A candidate code is the first nine characters of a trimmed line. For example,
		// "ORA-01017: invalid username/password" gives "ORA-01017". Shorter lines cannot hold a
		// code.
		if (trim.length() >= 9) {
		    String error = trim.substring(0, 9);

		    // first, see if we have the pattern "XXX-nnnnn"
		    char[] chars = error.toCharArray();

		    if (chars[3] == '-') {

			for (int i = 0; i < 3; ++i) {
			    if (! Character.isLetterOrDigit(chars[i])) {
				match = false;
			    }
			}

			for (int i = 4; i < 9; ++i) {
			    if (! Character.isDigit(chars[i])) {
				match = false;
			    }
			}

			// Any line with '-' in position 3 is recorded, even when the letter and digit checks
			// fail, so "abc-defgh" also counts as an error.
			logEvent("Oracle CLI error code: " + error);
			errset.add(error);
		    }
		}
	    }
	    
	} catch (Exception e) {
	    // ignore
	}

	return errset;
    }

    private boolean checkForErrors(Set errors) {
	return checkForErrors(errors, null);
    }

    private boolean checkForErrors(Set errors, Set ignoreSet) {
	boolean retval = false;
	Iterator iterator = errors.iterator();

	// next() is called only when ignoreSet is non-null, so with a null ignoreSet the loop stops on
	// the first hasNext() and returns true for any non-empty set.
	while (iterator.hasNext()) {
	    // only consider the error if it's not in the ignore set
	    if (ignoreSet == null ||
		! ignoreSet.contains(iterator.next())) {
		retval = true;

		break;
	    }
	}

	return retval;
    }
}
