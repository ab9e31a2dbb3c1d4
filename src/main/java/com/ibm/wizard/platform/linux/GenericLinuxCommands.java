/*
 * Runs Linux user, group, file and RPM package tasks for an installer. Most public methods build a
 * command string, wrap it with getCommandArray as sh -c, start it with a JProcessCommand bound to
 * a fresh CommandLineListener, and read that listener's output. File mode, owner, stat and time
 * changes go to native methods instead. A few methods run a NativeProcessProxy on a thread and
 * join it. returnCorrectDistribution picks a distribution-specific subclass to stand in for this
 * generic one.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux.utils.NativeProcessProxy;
import com.ibm.wizard.platform.linuxppc.CommandLineListener;
import com.ibm.wizard.platform.linuxppc.JProcessCommand;
import com.ibm.wizard.platform.linuxppc.UnixCrypt;
import com.ibm.wizard.platform.linuxppc.utils.RPM;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.UserSpecification;

import java.io.File;
import java.util.StringTokenizer;

public class GenericLinuxCommands 
{	
	/**
	 * Shell and flag that getCommandArray puts in front of every command string.
	 */
	protected static 	String			sh									= "sh";
	protected static 	String			c									= "-c";
	/**
	 * Package name that isRPMSpecInstalled queries and compares against.
	 */
	static 				String			RPMSPEC								= "rpmspec";
						UnixCrypt		encryptPassword;
						LinuxCalderaCommands lcc;
	// table of known distributions for this class/os
	protected static 	String[]	distributions;

	// table of known versions for this class/os
	protected static 	String[]	versions;
	
	
	/**
	 * Selectors for listContents; values 0 to 3 pick a native stat call, and any other value lists
	 * the directory instead.
	 */
	public static final int GETFILEATTRIBUTES = 0;
	public static final int GETFILEOWNER = 1;
	public static final int GETFILEOWNERGROUP = 2;
	public static final int GETFILESIZE = 3;

	// all objects in this class might need these so let them be global to the objects
	// and not just the methods
	protected static	CommandLineListener	commandListener;
	/**
	 * These static fields are shared by all instances and reassigned by each command-running call,
	 * so they only hold the most recent command.
	 */
	protected static 	String[]			cmdArray;
	protected static	JProcessCommand		process;
	
	protected native void addUser(String userName, String password, int id, int group_id, String fullName, String userHomeDirectory);

	/**
	 * Passes a null owner to the native chown so that only the group is changed.
	 */
	public void changeFileGroup(String group, String file) 
	{
		chown(file, null, group);
	}

	public void changeFileOwner(String owner, String file) 
	{
		chown(file, owner, null);
	}
	
	public void changeFilePermissions( int permissions, String file ) 
	{
		chmod( file, permissions );	
	}
	
	protected native void chmod(String file, int permissions);

	protected native void chown(String file, String owner, String group); // group == null if chown only used (changingFileOwner)
	
	public void copyFiles(String source, String destination, String options) 
	{
		// TO USE:  copyFiles(source, destination, flags)
		// TO USE:  copyFiles("/home/user/source", "/home/user/dest", "-r")
		// where -r is recursive
		commandListener	= new CommandLineListener();
		// options, source and destination are joined with single spaces and passed unquoted, so
		// the shell splits and expands them; callers must supply shell-ready text. For example,
		// ("/a", "/b", "-r") becomes "cp -r /a /b".
		String cmdString = "cp " + options + " " + source + " " +  destination;
		cmdArray = getCommandArray(cmdString);
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}

	public void createGroup(GroupSpecification specification) 
	{
		// shellQuote keeps the group name as one literal word for groupadd.
		String cmdString = 	"groupadd " + shellQuote(specification.getGroupName());

		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray(cmdString);
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}

	public void createUser(UserSpecification specification) 
	{
		String encryption = null;
		String cmdString;

		// Options are appended in the order -d, -c, -m, -p and then the user name. For example,
		// home "/home/ann", name "Ann B" and user "ann" give useradd -d '/home/ann' -c 'Ann B' -m
		// -p '<hash>' 'ann'.
		cmdString = "useradd ";
		String homeDirectory = specification.getHomeDirectory();
		if (homeDirectory != null)
		{
			cmdString += "-d " + shellQuote(homeDirectory) + " ";	
		}
		String fullname = specification.getUserFullName();
		if (fullname != null)
		{
			cmdString += "-c " + shellQuote(fullname) + " ";
		}

		cmdString += "-m " ;		// add standard /etc/skel files

		String passwd = specification.getPassword();

		if (passwd != null)
		{
			// The password is hashed with UnixCrypt using a fresh two-character salt from
			// getRandomSalt.
			encryption = UnixCrypt.crypt( getRandomSalt(), passwd);

			// unless caldera then add to useradd command as -p
			if (!(LinuxCalderaCommands.isValidDistribution()))
			{
				// When LinuxCalderaCommands.isValidDistribution() returns true, the hash is not
				// passed to useradd.
				cmdString += "-p " + shellQuote(encryption) + " ";
			}
		}

		cmdString = cmdString + shellQuote(specification.getUserName()) ;
		
		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray(cmdString);
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}//end createUser
	
	public void createUserHomeDirectory( String userHomeDirectory, String userName, String userGroup ) 
	{
		// The skeleton is copied to /home/skel/ and then moved to the target, so the home
		// directory appears only after the copy has finished. Ownership is changed last so that it
		// also covers the copied files.
		copyFiles( "/etc/skel", "/home/skel/", "-r" );
		moveFiles( "/home/skel", userHomeDirectory , "" );

		commandListener	= new CommandLineListener();
		// User and group are joined with a dot inside one quoted argument; for example, user "ann"
		// and group "staff" give 'ann.staff'.
		cmdArray = getCommandArray("chown -R " + shellQuote(userName + "." + userGroup) + " " + shellQuote(userHomeDirectory) );
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	
	public void deleteGroup(String groupName) {
		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray("groupdel " + shellQuote(groupName));
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}


	public void deleteUser(String userName) {
		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray("userdel " + shellQuote(userName));
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}

	public boolean doesRPMPackageExist(String rpmPackageName) {
		commandListener	= new CommandLineListener();
		// grep -x only matches whole lines, so a full package name such as "foo-1.0-1" is needed,
		// not a prefix.
		cmdArray = getCommandArray("rpm -qa | grep -x \"" + rpmPackageName + "\"");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		String grepOutput = commandListener.getOutput();

		// strip off the trailing newline character
		if ((grepOutput.indexOf('\n')) != -1) {
			// Only the text from the last newline onward is dropped. If several lines matched,
			// earlier lines stay in the string, the comparison below fails, and empty output also
			// gives false.
			grepOutput = grepOutput.substring(0,grepOutput.lastIndexOf('\n'));
		}
		
		if (grepOutput.equals(rpmPackageName))
		{
			return(true);
		}
		else
		{
			return(false);
		}
	}
	
	public String doesUserExist(String userName) {
		commandListener	= new CommandLineListener();
		// The ^ and trailing colon anchor the match to the login field, so "ann" does not match
		// "anne". The matching passwd line, or empty output, is returned as is.
		cmdArray = getCommandArray("cat /etc/passwd | grep " + shellQuote("^" + userName + ":") );
		process	= new JProcessCommand(commandListener, cmdArray, null, true);

		return(commandListener.getOutput());
	}

	public String fileSystemInfo(String path) {
		commandListener	= new CommandLineListener();
		// The path is unquoted and the raw df text is returned for the caller to parse.
		cmdArray = getCommandArray("df " + path );
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		return(commandListener.getOutput());
	}

	public String fileSystemType(String path) {
		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray("df -T " + path );
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		return(commandListener.getOutput());
	}

	public String findRPMPackage(String rpmPackageName) {
		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray("rpm -qa | grep -x \"" + rpmPackageName + "\"");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		String grepOutput = commandListener.getOutput();

		// strip off the trailing newline character
		if ((grepOutput.indexOf('\n')) != -1) {
			return grepOutput.substring(0,grepOutput.lastIndexOf('\n'));
		}
		
		return grepOutput;
	}

	/**
	 * Wraps value in single quotes so the shell takes it literally. Each embedded quote becomes
	 * '\'' (close, escaped quote, reopen), so O'Neil gives 'O'\''Neil'. value must be non-null, or
	 * value.length() throws a NullPointerException.
	 */
	private static String shellQuote(String value)
	{
		StringBuffer buf = new StringBuffer("'");
		for (int i = 0; i < value.length(); i++)
		{
			char ch = value.charAt(i);
			if (ch == '\'')
				buf.append("'\\''");
			else
				buf.append(ch);
		}
		buf.append('\'');
		return buf.toString();
	}

	protected static String[] getCommandArray(String command)
	{
		// Passing the whole string to sh -c lets pipes, $ expansion and builtins such as type and
		// source work.
		String args[] = new String[3];

		args[0] = sh;
		args[1] = c;
		args[2] = command;

		return args;
	}

	private String getCommandLineResult(String[] command) {

		NativeProcessProxy p = null;
		// Runs the proxy on its own thread and joins it before reading the result. Exceptions from
		// starting or joining are ignored.
		try {
			p = new NativeProcessProxy( command );
			Thread t = new Thread( p );
			t.start();
			t.join();
		}
		catch (Exception e)
		{
		}
		return( p.getResult() );
	}

	public String getEnvVariable(String varName)
	{
		commandListener	= new CommandLineListener();
		// $varName is expanded by the child shell, so the value comes from that shell's
		// environment.
		cmdArray = getCommandArray("echo $" + varName);
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		return(commandListener.getOutput());
	}

	public String getKernelVersion() {
		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray("uname -r");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		return(commandListener.getOutput());
	}

	public String getRPMName(String rpmPath) {
			commandListener	= new CommandLineListener();
	          	cmdArray = getCommandArray("rpm -qp \"" + rpmPath + "\"" );
        		process	= new JProcessCommand(commandListener, cmdArray, null, true);
        		return(commandListener.getOutput());
	}

	protected String getRandomSalt()
	{
		// Table of 62 characters: indexes 0 to 9 hold the digits, 10 to 35 the uppercase letters,
		// and 36 to 61 the lowercase letters.
		int b[] = new int[62];
		int offset = 0;
		int index = 0;
		StringBuffer buf = new StringBuffer();
		
		for (int i = '0'; i < '9' + 1; i++, index++)
			b[index] = i;
			
		for (int i = 'A'; i < 'Z' + 1; i++, index++)
			b[index] = i;
		
		for (int i = 'a'; i < 'z' + 1; i++, index++)
			b[index] = i;
		

		// Math.random() * 62 lies in [0, 62), and truncating it gives an index from 0 to 61. Two
		// draws give the two-character salt used by traditional crypt.
		buf.append( (char) b[ (int) (Math.random() * 62) ] );
		buf.append( (char) b[ (int) (Math.random() * 62) ] );

		return( buf.toString() );
	}
	
	public void installRPMPackage(String rpmPath, String options) {
		// A null options string becomes empty. The path is double-quoted so that spaces stay in
		// one argument. The result of the install and any exceptions are ignored.
		options = ((options==null) ? "" : options);
		Process p = null;

		try {
			NativeProcessProxy p2 = new NativeProcessProxy( new String[] { "sh", "-c", "rpm -i " + options + " \"" + rpmPath + "\"" });
			Thread t = new Thread( p2 );
			t.start();
			t.join();
		}
		catch (Exception e)
		{
		}
	}

	public boolean isHostRPMSupported(RPM rpm)
	{
		String rpmMajor = "";
		String rpmMinor = "";
		boolean isRPMSupported = false;
		String commandOutput = null;
		NativeProcessProxy p = null;
		try {
			p = new NativeProcessProxy( new String[] { "sh","-c","rpm --version" } );
			Thread t = new Thread( p );
			t.start();
			t.join();
		}
		catch (Exception e)
		{
		}
		commandOutput = p.getResult();

		if (commandOutput != null)
		{
	  		try
			{
				// Expects output like "RPM version 4.4.2". The third token is split on dots,
				// giving major "4" and minor "4"; later parts are ignored. Both are compared as
				// strings with rpm.major and rpm.minor.
				StringTokenizer st = new StringTokenizer(commandOutput);
				//
				// RPM version 3.0
				//
				st.nextToken();		//RPM
				st.nextToken();		//version
				st = new StringTokenizer(st.nextToken(),".");
				rpmMajor = st.nextToken(".");
				rpmMinor = st.nextToken(".");

				isRPMSupported = (rpmMajor.equals(rpm.major) && rpmMinor.equals(rpm.minor));
	  		}
	  		catch (Exception e)
			{
				// A missing token throws NoSuchElementException, which lands here and reports the
				// host RPM as unsupported.
				isRPMSupported = false;
			}
		}
		return(isRPMSupported);
	}

	public boolean isRPMSpecInstalled() {
		String tmp = null;
		boolean isRPMSpecInstalled = false;
		// If rpm -q yields a result, it must start with "rpmspec". Otherwise the PATH lookup is
		// tried, and the file name of the returned path must equal "rpmspec".
		tmp = getCommandLineResult( new String[] { "sh","-c","rpm -q " + RPMSPEC } );
		if (tmp == null) {
			tmp = getCommandLineResult( new String[] { "sh","-c","type -path " + RPMSPEC } );
			if ( (tmp != null) && (tmp.length() > 0) )
				isRPMSpecInstalled = (new File(tmp)).getName().equals(RPMSPEC);
		}
		else
		{
			isRPMSpecInstalled = tmp.startsWith(RPMSPEC);
		}
		return(isRPMSpecInstalled);
	}

	/**
	 * Always returns true. Subclasses declare their own static version, which
	 * returnCorrectDistribution calls through each class name.
	 */
	public static boolean isValidDistribution()
	{
		boolean rc = true;

		return rc;
	}


	public void kpanelRestart() {
		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray("kwmcom kpanel:restart");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}

	public String listContents(String source, int flags)
	{
		int intResult;
		long longResult;
		// The native results are turned into decimal strings so that every branch returns a
		// String. ls -A1 prints one entry per line, including dot files but not . and ..
		switch (flags) {
			case GETFILEATTRIBUTES:
				intResult = statGetAttributes( source );
				return(new Integer(intResult).toString());
			case GETFILEOWNER:
				return(statGetFileOwner( source ));
			case GETFILEOWNERGROUP:
				return(statGetFileOwnerGroup( source ));
			case GETFILESIZE:
				longResult = statGetFileSize( source );
				return(new Long(longResult).toString());
			default:
				commandListener	= new CommandLineListener();
				cmdArray = getCommandArray("ls -A1 " + source);
				process	= new JProcessCommand(commandListener, cmdArray, null, true);
				return(commandListener.getOutput());
		}
	}

	public String locateExecutable(String fileName) {
		commandListener	= new CommandLineListener();
		// type -path prints the path of the executable found on PATH. The trailing newline is
		// stripped as in findRPMPackage.
		cmdArray = getCommandArray("type -path \"" + fileName + "\"");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);

		String locateOutput = commandListener.getOutput();

		// strip off the trailing newline character
		if ((locateOutput.indexOf('\n')) != -1) {
			locateOutput = locateOutput.substring(0,locateOutput.lastIndexOf('\n'));
		}

		return locateOutput;
	}

	public void makeDirectory(String fileName) {
		commandListener	= new CommandLineListener();
		// -p creates missing parent directories and does not fail if the directory already exists.
		cmdArray = getCommandArray("mkdir -p \"" + fileName + "\"");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}

	public void modifyUserPassword(String user, String password) {
	}

	public String mountInfo() {
		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray("mount");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		return(commandListener.getOutput());
	}

	public void moveFiles(String source, String destination, String options) {
		// TO USE:  moveFiles(source, destination, flags)
		commandListener	= new CommandLineListener();

		cmdArray = getCommandArray("mv " + options + " " + source + " " + destination );
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}

	public void removeFiles(String fileName) {
		commandListener	= new CommandLineListener();
		// Removes recursively and without prompting. The double quotes keep spaces in the name as
		// one argument.
		cmdArray = getCommandArray("rm -rf \"" + fileName + "\"");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);

		commandListener.getOutput();
	}

	public CommandLineListener removeRPMPackage(String rpmPackageName) {

		commandListener	= new CommandLineListener();
		// The listener is returned without reading its output, so the caller reads rpm's output
		// from it.
		cmdArray = getCommandArray("rpm -e --allmatches \"" + rpmPackageName + "\"");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);

		return(commandListener);
	}

	public final GenericLinuxCommands returnCorrectDistribution()
	{
		// an unknown distribution keeps the generic commands
		GenericLinuxCommands glc = this;


		// The checks run in a fixed order, RedHat, then Turbo, then Caldera, then SuSE, and the
		// first that matches wins. The method is final, so subclasses cannot change this choice.
		if (LinuxRedHatCommands.isValidDistribution() ){
			glc = new LinuxRedHatCommands();
		}

		else if (LinuxTurboCommands.isValidDistribution()){
			glc = new LinuxTurboCommands();
		}
			
		else if (LinuxCalderaCommands.isValidDistribution()){
			glc = new LinuxCalderaCommands();
		}

		else if (LinuxSuseCommands.isValidDistribution()){
			glc = new LinuxSuseCommands();
		}
		
		return glc;

	}


	public void runRpmspec(String spec) {
		// The path from locateExecutable is used as the command, with the spec file as its
		// double-quoted argument.
		String cmd = locateExecutable("rpmspec");
		commandListener	= new CommandLineListener();
		cmdArray = getCommandArray(cmd + " \"" + spec + "\"");
		process	= new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}

	protected native void setFileModified(String source, long time);
	
	public native void sleep(int millis);

	public void source(String fileName) {
		commandListener	= new CommandLineListener();
		// The file is sourced inside a child sh -c, so any environment changes last only for that
		// shell.
		cmdArray = getCommandArray("source " + fileName);
		process	= new JProcessCommand(commandListener, cmdArray, null, true);

  		commandListener.getOutput();
	}

	protected native int statGetAttributes( String file );
	
	protected native String statGetFileOwner( String file );
	
	protected native String statGetFileOwnerGroup( String file );

	protected native long statGetFileSize( String file );	
	
	public void touchFile( long time, String file ) 
	{
		// The arguments are reordered to match the native setFileModified(source, time).
		setFileModified( file, time );			
	}
}
