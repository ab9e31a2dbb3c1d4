/*
 * Drives a database's isql command-line client. Each public call writes a short command script,
 * and the private run method builds a command line from install_dir's environment script plus a
 * connect string, logs it with the password masked, and hands both to the inherited CLI runner.
 * runConnect reports success by exit code, runScript returns the client output, and
 * validateObjects lists tables, views or triggers and checks them against the expected names. The
 * overloads with unused trailing parameters drop those parameters and delegate.
 */
package com.syrerio.cmismp.util;

import com.installshield.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Set;

public class SybaseDatabase extends AbstractDatabaseImpl {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Sample Company\n" +
		"5724-C06\n" +
		"(C)Copyright Sample Company 2001, 2002. All Rights Reserved.\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Sample Company.\n\n";

	private String install_dir;

	public SybaseDatabase(String install_dir) {
		this.install_dir = install_dir;
	}
	
	public boolean runConnect(final String dbName, final String adminUser, final String adminPW, final String unused) throws IOException, InterruptedException {
		return runConnect(dbName, adminUser, adminPW);
	}

	public boolean runConnect(final String dbName, final String userName, final String userPW) throws IOException, InterruptedException {
		final StringBuffer stdout = new StringBuffer();
		final StringBuffer stderr = new StringBuffer();

		final StringWriter script = new StringWriter();
		final PrintWriter out = new PrintWriter( script );
		// Sending only exit makes the client log in and quit, so the exit code alone shows whether
		// the connection works.
		out.println("exit");
		out.flush();
		out.close();

	    final int retval = run( script.toString(), stdout, stderr, dbName, userName, userPW, "" );
	    if ( retval == 0 )
	    	return true;

	    return false;
	}
	
	public String runScript(final String scriptFileLoc, final String dbInstance, final String adminUser, final String adminPW, final String unused, final boolean unused2) throws IOException, InterruptedException {
		return runScript(scriptFileLoc, dbInstance, adminUser, adminPW, unused2);
	}
	
	public String runScript(final String scriptFileLoc, final String dbInstance, final String adminUser, final String adminPW, final boolean unused) throws IOException, InterruptedException {
		final StringBuffer stdout = new StringBuffer();
		final StringBuffer stderr = new StringBuffer();

		final StringWriter script = new StringWriter();
		final PrintWriter out = new PrintWriter( script );
		out.println("exit");
		out.flush();
		out.close();

	    // The script file is passed with -i and the exit code is ignored, so callers must inspect
	    // the returned output.
	    run( script.toString(), stdout, stderr, dbInstance, adminUser, adminPW, "-i " + quoteArgument( String.valueOf( scriptFileLoc ) ) );
	    return stdout.toString();
	}
	
	public Set validateObjects(final int objType, final Set objNames, final String pbDbName, final String adminUser, final String adminPW, final String unused)
			throws IOException, InterruptedException, SQLScriptException {
		return 	validateObjects(objType, objNames, pbDbName, adminUser, adminPW);		
	}

	public Set validateObjects(final int objType, final Set objNames, final String pbDbName, final String adminUser, final String adminPW)
			throws IOException, InterruptedException, SQLScriptException {

		String sql = "";

		// 1 = tables, 2 = views, 3 = triggers
		switch ( objType )
		{
			case 1:
				sql = "select name from sysobjects where type='U'";
				break;

			case 2:
				sql = "select name from sysobjects where type='V'";
				break;

			case 3:
				sql = "select name from sysobjects where type='TR'";
				break;
		}

		// Any other objType leaves sql empty, so the client receives only go and exit.
		final StringBuffer stdout = new StringBuffer();
		final StringBuffer stderr = new StringBuffer();

		final StringWriter script = new StringWriter();
		final PrintWriter out = new PrintWriter( script );
		out.println(sql);
		out.println("go");
		out.println("exit");
		out.flush();
		out.close();
		
	    final int retval = run( script.toString(), stdout, stderr, pbDbName, adminUser, adminPW, "" );
	    final String list = stdout.toString();

	    // A non-zero exit throws with the client output as the message. Otherwise the output is
	    // matched against objNames by the inherited overload.
	    if (retval != 0) {
	    	throw new SQLScriptException(list);
	    }

	    return validateObjects(list, objNames);
	}

	private int run( final String inputCmds, final StringBuffer stdout, final StringBuffer stderr, final String pbDbName, final String adminUser, final String adminPW, final String args ) throws IOException, InterruptedException
	{
	    int retval = 0;

	    if ( OSInfo.getInstance().isWindows() )
	    {
	    	// The first element runs the environment batch file from install_dir and the second is
	    	// the isql command. args is appended after the connect string's trailing space.
	    	String windowsArray[] = new String[] {"call sybase.bat", buildConnectString( pbDbName, adminUser, adminPW)+args};
	    	// the password is masked in the log
	    	String loggedArray[] = new String[] {"call sybase.bat", buildConnectString( pbDbName, adminUser, "****")+args};
	    	LogUtils.getLog().logEvent( this, "dbg", "DB CLI to execute: " + Arrays.asList(loggedArray) );

	    	retval = getCLI().runCLI( windowsArray, new File(install_dir), stdout, stderr, inputCmds );
	    }
	    else
	    {
	    	// On other systems the environment script is sourced with '.', so its variables reach
	    	// the isql command that follows.
	    	String linuxArray[] = new String []{". ./SYBASE.sh", buildConnectString( pbDbName, adminUser, adminPW)+args};
	    	// the password is masked in the log
	    	String loggedArray[] = new String []{". ./SYBASE.sh", buildConnectString( pbDbName, adminUser, "****")+args};
	    	LogUtils.getLog().logEvent( this, "dbg", "DB CLI to execute: " + Arrays.asList(loggedArray) );

	    	retval = getCLI().runCLI( linuxArray, new File(install_dir), stdout, stderr, inputCmds);
	    }

	    logEvent( "SYBASE exit value: " + retval );
	    logEvent( "SYBASE stdout: " + stdout.toString() );
	    logEvent( "SYBASE stderr: " + stderr.toString() );

	    return retval;
	}
	
	private String buildConnectString( final String pbDbName, final String adminUser, final String adminPW ) {

		// Empty database or user names are rejected before any process starts. An empty password
		// is allowed and is quoted as "".
		if ( pbDbName.length() == 0 )
			throw new IllegalArgumentException( "DB Name unspecified" );
		if ( adminUser.length() == 0 )
			throw new IllegalArgumentException( "User Name unspecified" );

		final StringBuffer sb = new StringBuffer();

		sb.append( "isql -S " );
	    sb.append( quoteArgument( pbDbName ) );
	    sb.append( " -U " );
	    sb.append( quoteArgument( adminUser ) );
	    // Example: database MYDB, user sa and password p give isql -S "MYDB" -U "sa" -P "p"
	    // followed by a trailing space for any extra arguments.
	    sb.append( " -P " );
	    sb.append( quoteArgument( String.valueOf( adminPW ) ) + " " );

	    return sb.toString();
	}

	/**
	 * Wraps a value in double quotes for the current shell. On Windows an embedded quote is
	 * doubled. Elsewhere the characters \, ", $ and ` are backslash-escaped because they keep
	 * their meaning inside POSIX double quotes. Example: a"b becomes "a""b" on Windows and "a\"b"
	 * elsewhere.
	 */
	private static String quoteArgument( final String value ) {
		final boolean windows = OSInfo.getInstance().isWindows();
		final StringBuffer sb = new StringBuffer( "\"" );
		for ( int i = 0; i < value.length(); i++ ) {
			final char c = value.charAt( i );
			if ( windows ) {
				if ( c == '"' )
					sb.append( '"' );
			}
			else if ( c == '"' || c == '\\' || c == '$' || c == '`' ) {
				sb.append( '\\' );
			}
			sb.append( c );
		}
		sb.append( '"' );
		return sb.toString();
	}

	/**
	 * Treats the install directory as usable when the environment script for the current OS
	 * exists; nothing else is checked.
	 */
	public boolean validateInstall() {
		
		boolean result = false;
		
		File testfile;
		if ( OSInfo.getInstance().isWindows() ) {
			testfile = new File( install_dir + "\\SYBASE.bat" );
		}
		else {
			testfile = new File( install_dir + "/SYBASE.sh" ); 
		}
	      
		if ( testfile.exists() ) 
		{
			result = true;
		} 
		   
		return result;
	}	
}
