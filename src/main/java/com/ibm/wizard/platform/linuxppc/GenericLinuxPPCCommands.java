/*
 * Runs Linux administration tasks by handing a command string to "sh -c": creating users and
 * groups, copying, moving and removing files, mount and df queries, and querying, installing and
 * removing RPM packages. Most methods build the argument array with getCommandArray and quote each
 * caller-supplied value with shellQuote. They then start a JProcessCommand that reports to a fresh
 * CommandLineListener and block on getOutput until the run ends. The listener, array and process
 * are static fields shared by all instances and by subclasses such as LinuxPPCCalderaCommands, so
 * each call overwrites them. The RPM checks instead run the command through NativeProcessProxy on
 * a separate thread, join it, and read its result or exit value.
 */
package com.ibm.wizard.platform.linuxppc;

import com.ibm.wizard.platform.linuxppc.utils.NativeProcessProxy;
import com.ibm.wizard.platform.linuxppc.utils.RPM;
import com.ibm.wizard.platform.linuxppc.utils.SimpleLinuxPPCPPKLogger;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.UserSpecification;

import java.io.File;
import java.util.StringTokenizer;

public class GenericLinuxPPCCommands
{

	/**
	 * sh and -c are the first two elements of every command array built here.
	 */
	protected static String sh = "sh";
	protected static String c = "-c";
	public static boolean debugEnabled = false;
	static RPM rpm = null;
	protected static String[] distributions = null;
	protected static String[] versions = null;
	public static final int GETFILEATTRIBUTES = 0;
	public static final int GETFILEOWNER = 1;
	public static final int GETFILEOWNERGROUP = 2;
	public static final int GETFILESIZE = 3;
	protected static CommandLineListener commandListener;
	protected static String[] cmdArray;
	protected static JProcessCommand process;
	UnixCrypt encryptPassword;
	
	static
	{
		// The flag is true whenever is.debug is set at all, whatever its value.
		debugEnabled = System.getProperty("is.debug") != null;
	}

	/**
	 * The base class accepts any distribution. The method is static, so the class named in the
	 * call decides which check runs, which is why createUser names LinuxPPCCalderaCommands
	 * explicitly.
	 */
	public static boolean isValidDistribution() 
	{
		return true;
	}

	/**
	 * The shell builtin prints the executable's path. The output is cut at its last newline, so
	 * "/usr/bin/rpm\n" becomes "/usr/bin/rpm", and output without a newline is returned as is.
	 */
	public String locateExecutable(String exec) {
		String result;
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("type -path " + shellQuote(exec));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		result = commandListener.getOutput();
		
		if (result.indexOf((char) 10) != -1) {
			result = result.substring(0, result.lastIndexOf((char) 10));
		}
		
		return result;
	}

	public String mountInfo() {
		String result;
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("mount");
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		result = commandListener.getOutput();
		return result;
	}
	
	/**
	 * The raw df table is returned, header line included, and the caller parses it.
	 */
	public String fileSystemInfo(String partition) {
		String result;
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("df " + shellQuote(partition));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		result = commandListener.getOutput();
		return result;
	}
	
	public String fileSystemType(String partition) {
		String result;
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("df -T " + shellQuote(partition));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		result = commandListener.getOutput();
		return result;
	}
	
	/**
	 * The output is discarded, but waiting on getOutput makes the method return only after mkdir
	 * has finished; -p also creates missing parents.
	 */
	public void  makeDirectory(String thePath) {
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("mkdir -p " + shellQuote(thePath));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}

	public void  removeFiles(String thePath) {
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("rm -rf " + shellQuote(thePath));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	/**
	 * The whole pattern is quoted, so ^ and : reach grep as written and anchor the match to the
	 * login field. For example, "app" matches "app:x:..." but not "apps:x:...". The result is the
	 * matching passwd line, or empty output when there is none.
	 */
	public String doesUserExist(String userName) {
		String result;
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("cat /etc/passwd | grep " + shellQuote("^" + userName + ":"));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		result = commandListener.getOutput();
		return result;
	}
	
	public void  deleteUser(String userToDelete) {
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("userdel " + shellQuote(userToDelete));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	
	public void  deleteGroup(String groupToDelete) {
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("groupdel " + shellQuote(groupToDelete));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	
	public String getEnvVariable(String envVariable) {
		String result;
		
		commandListener = new CommandLineListener();
		// The variable name is left unquoted so the shell expands $name to its value in the child
		// shell's environment.
		cmdArray = getCommandArray("echo $" + envVariable);
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		result = commandListener.getOutput();
		return result;
	}
	
	public void  source(String fName) {
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("source " + shellQuote(fName));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	
	public String getKernelVersion() {
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("uname -r");
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		return commandListener.getOutput();
	}
	/**
	 * A null result from the proxy is mapped to "", so callers such as isRPMSpecInstalled can call
	 * startsWith on it without a null check.
	 */
	public String queryRPMDB(String rpmName) {
		String query = "rpm -q " + shellQuote(rpmName);
		String Result = getCommandLineResult(new String[] { sh, c, query });
		if (Result != null) {
			return Result;
		}
		return "";
	}
	
	public String getRPMName(String rpmFile) {
		String Result;
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("rpm -qp " + shellQuote(rpmFile));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		Result = commandListener.getOutput();
		return Result;
	}
	
	/**
	 * grep -x keeps only whole-line matches of the installed name-version-release list. The
	 * trailing newline is then cut, and the result must equal rpmPackage exactly. For example,
	 * "pkg-1.0-1\n" gives true for "pkg-1.0-1", and no match gives "", which is false.
	 */
	public boolean doesRPMPackageExist(String rpmPackage) {
		String result;
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("rpm -qa | grep -x " + shellQuote(rpmPackage));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		result = commandListener.getOutput();
		
		if (result.indexOf((char) 10) != -1) {
			result = result.substring(0, result.lastIndexOf((char) 10));
		}
		
		if (result.equals(rpmPackage)) {
            		return true;
		} else {
			return false;
		}
	}
	
	public void kpanelRestart() {
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("kwmcom kpanel:restart");
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	
	public void removeRPMPackage(String Package) {
		// --allmatches removes every installed package matching the name, not just one.
		String query = "rpm -e --allmatches " + shellQuote(Package);
		getCommandLineResult(new String[] { sh, c, query });
	}
	
	/**
	 * Only the group name from the specification is used.
	 */
	public void createGroup(GroupSpecification gs) {
		String grpCmd = new String("groupadd ");

		grpCmd += shellQuote(gs.getGroupName());
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray(grpCmd);
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	
	/**
	 * Builds, for example, useradd -d '/home/app' -c 'App User' -m -p '<hash>' 'app'. Each option
	 * is added only when its value is non-null, -m is always added, and the login name comes last.
	 */
	public void createUser(UserSpecification us) {
		String cmd = new String("useradd ");
		String ret = null;

		String home = us.getHomeDirectory();
		if (home != null)
		{
			cmd += new String("-d " + shellQuote(home) + " ");
		}
		String userName = us.getUserFullName();
		if (userName != null)
		{
			cmd += new String("-c " + shellQuote(userName) + " ");
		}
		cmd += new String("-m ");

		String password = us.getPassword();
		if (password != null)
		{
			// A new two-character salt is drawn for each user, and crypt combines it with the
			// password to form the -p value.
			String salt = getRandomSalt();
			ret = UnixCrypt.crypt(salt, password);
			// Caldera's useradd does not take a pre-encrypted password
			if (!LinuxPPCCalderaCommands.isValidDistribution()) {
	        	cmd += new String("-p " + shellQuote(ret) + " ");
			}
		}

		cmd += shellQuote(us.getUserName());
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray(cmd);
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	/**
	 * The skeleton is staged under /home/skel, then moved to the home path. The recursive chown
	 * runs last so every copied file ends up owned by user.group, in the dotted owner form that
	 * chown accepts.
	 */
	public void createUserHomeDirectory(String home, String uName, String gName) {
		copyFiles("/etc/skel","/home/skel/", "-r");
		moveFiles("/home/skel", home, "");
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("chown -R "+shellQuote(uName+"."+gName)+" "+shellQuote(home));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	/**
	 * The flags are inserted unquoted so several options, such as "-r", reach cp as separate
	 * words; an empty string leaves only an extra space.
	 */
	public void copyFiles(String source, String target, String flags) {
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("cp "+ flags + " "+shellQuote(source)+ " "+shellQuote(target));
		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	public void moveFiles(String source, String target, String flags) {
		commandListener = new CommandLineListener();
		cmdArray = getCommandArray("mv "+ flags + " "+shellQuote(source)+ " "+shellQuote(target));

		process = new JProcessCommand(commandListener, cmdArray, null, true);
		commandListener.getOutput();
	}
	
	public void modifyUserPassword(String userName, String password)
	{}

	/**
	 * The whole command is one argument to sh -c, so pipes, redirections and $ expansion in cmd
	 * are handled by the shell.
	 */
	protected static String[] getCommandArray(String cmd)
	{
		String[] ret = new String[3];

		ret[0] = sh;
		ret[1] = c;
		ret[2] = cmd;

		return ret;
	}

	/**
	 * Wraps s in single quotes and turns each embedded quote into '\'' (close, escaped quote,
	 * reopen). For example, it's becomes 'it'\''s', so the shell sees one literal word.
	 */
	private static String shellQuote(String s)
	{
		StringBuffer sb = new StringBuffer("'");
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			if (ch == '\'')
			{
				sb.append("'\\''");
			}
			else
			{
				sb.append(ch);
			}
		}
		sb.append('\'');
		return sb.toString();
	}
	
	// Two random characters from [0-9A-Za-z] for crypt()
	protected String getRandomSalt()
	{
		int randomSalt = 0;
		int offset = 0;

		// The table holds codes 48-57 at offsets 0-9, 65-90 at 10-35 and 97-122 at 36-61, 62
		// entries in all.
		int[] saltValues = new int[62];
		StringBuffer saltChars = new StringBuffer();

		for (int i=48; i<58; i++)
		{
			saltValues[offset++] = i;
		}

		for (int i=65; i<91; i++)
		{
			saltValues[offset++] = i;
		}

		for (int i=97; i<123; i++)
		{
			saltValues[offset++] = i;
		}

		// Math.random() is in [0,1), so the index is 0..61. For example, 0.5 gives 31, the code
		// 86.
		randomSalt = (int) (Math.random()*62);
		saltChars.append((char) saltValues[randomSalt]);

		randomSalt = (int) (Math.random()*62);
		saltChars.append((char) saltValues[randomSalt]);

		return saltChars.toString();
	}

	public void installRPMPackage(String packageName, String flags)
	{
		// A null flags value becomes "", so the command reads "rpm -i  'name'". The flags stay
		// unquoted so several options can be passed.
		if (flags == null) {
			flags = "";
		}
		NativeProcessProxy np=null;
		try{
			np =new NativeProcessProxy(new String[] { sh,c,
												new String("rpm -i "+flags+" "+shellQuote(packageName))
					});
			Thread t = new Thread(np);
			t.start();
			// join makes the caller wait until rpm has finished, and any exception is dropped.
			t.join();
		}catch(Exception e){
			
		}
	}
	
	
	/**
	 * The RPM database is checked first, by whether rpm -q output starts with the utility name.
	 * Only if that fails is the PATH searched, and the last element of the reported path must
	 * equal the name.
	 */
	boolean isRPMSpecInstalled(RPM rpm) {
		boolean rpmspecInstalled = false;
		String rpmspecBinaryName = rpm.major.equals("3")? RPM.RPMSPEC: RPM.RPMSPEC4;
		String rpmdbQueryResult = queryRPMDB(rpmspecBinaryName);
		rpmspecInstalled = rpmdbQueryResult.startsWith(rpmspecBinaryName);
		if (!rpmspecInstalled) {
			String pathForUtility = getCommandLineResult(new String[] {sh, c, "type -path " +rpmspecBinaryName});
			if(pathForUtility != null) {
				rpmspecInstalled = new File(pathForUtility).getName().equals(rpmspecBinaryName);
			}
		}
		if(System.getProperty("is.debug") != null)
		{
			if(rpmspecInstalled) {
				System.out.println("rpmspec.debug - rpmspec utility is installed in the system");
			} else {
				System.out.print("rpmspec.debug - generic linuxppc commands - rpmspec utility is not installed in the sytem - RPM package registration will be skipped -");
				System.out.println("rpmspec utility can be installed on demand by using LinuxPPCRPMCheckInstallPanel");
			}
		}
		
		return rpmspecInstalled;
	}
	
	
	boolean isRPMSpecRunnable(RPM rpm) {
		boolean result= false;
		String rpmspec = "";
		String command ="";
		
		// Major version 3 is assumed runnable without a test.
		if(rpm.major.equals("3")) {
			return true;
		}
		
		rpmspec = getCommandLineResult(new String[] {sh, c, "type -path " +RPM.RPMSPEC4});
		if(rpmspec != null) {
			command = rpmspec + " -test";
			
			// The utility runs with -test, and only exit status 0 counts as runnable; if it is not
			// on PATH, the result stays false.
			result = getCommandLineExitValue(new String[] {sh, c, command}) == 0;
		}
		if(System.getProperty("is.debug") != null)
		{
			
			if(result) {
				System.out.println("rpmspec.debug -"+ RPM.RPMSPEC4 +" test mode succeded");
			} else {
				System.out.print("rpmspec.debug -"+ RPM.RPMSPEC4 +" test mode failed - ");
				System.out.print("some dynamic libraries required by rpmspec4 may not be available in the system -");
				System.out.println("contact support.installshield.com/kb for further details");
			}
		}
		
		return result;
	}
	
	/**
	 * The proxy runs on its own thread and is joined, so the caller blocks until the command ends.
	 * Exceptions are dropped, and the result may be null.
	 */
	private String getCommandLineResult(String[] command) {
		NativeProcessProxy np=null;
		try{
			np =new NativeProcessProxy(command);
			Thread t = new Thread(np);
			t.start();
			t.join();
		}catch(Exception e){
			
		}
		return np.getResult();
	}
	
	private int getCommandLineExitValue(String[] command) {
		NativeProcessProxy np=null;
		try{
			np =new NativeProcessProxy(command);
			Thread t = new Thread(np);
			t.start();
			t.join();
		}catch(Exception e){
			
		}
		return np.getExitValue();
	}
	
	public boolean isHostRPMSupported(RPM version) {
		boolean result = false;
		NativeProcessProxy np=null;
		try{
			np =new NativeProcessProxy(new String[] { sh,c,
												new String("rpm --version")
					});
			Thread t = new Thread(np);
			t.start();
			t.join();
		}catch(Exception e){
			
		}
		
		if(np.getResult()!=null) {
			try{
				// Output looks like "RPM version X.Y.Z"; compare the major number
				StringTokenizer st = new StringTokenizer(np.getResult());
				// For "RPM version 4.0.4", two tokens are skipped, "4.0.4" is split on dots, and
				// "4" is compared with version.major. A shorter or missing output throws inside
				// the try and gives false.
				st.nextToken();
				st.nextToken();
				
				st = new StringTokenizer(st.nextToken(), ".");			
				String major = st.nextToken(".");
				result = major.equals(version.major);
			} catch(Exception e) {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Debug messages go to SimpleLinuxPPCPPKLogger.
	 */
	public static void linuxppcPPKDebugPrint(String mesg){
		SimpleLinuxPPCPPKLogger.log(mesg);
	}
}
