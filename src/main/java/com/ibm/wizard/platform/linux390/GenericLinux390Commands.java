package com.ibm.wizard.platform.linux390;

import com.ibm.wizard.platform.linuxppc.UnixCrypt;
import com.ibm.wizard.platform.linux390.utils.NativeProcessProxy;
import com.ibm.wizard.platform.linux390.utils.RPM;
import com.ibm.wizard.platform.linux390.utils.SimpleLinux390PPKLogger;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.UserSpecification;

import java.io.File;
import java.util.StringTokenizer;

public class GenericLinux390Commands {

	protected static String sh = "sh";
	protected static String c = "-c";

	public static boolean debugEnabled = false;

	static {
		debugEnabled = (System.getProperty("is.debug") != null ? true : false);
	}

	static RPM rpm;

	protected static String[] distributions;
	protected static String[] versions;

	public static final int GETFILEATTRIBUTES = 0;
	public static final int GETFILEOWNER = 1;
	public static final int GETFILEOWNERGROUP = 2;
	public static final int GETFILESIZE = 3;

	protected static CommandLineListener commandListener;
	protected static String[] cmdArray;
	protected static JProcessCommand process;

	UnixCrypt encryptPassword;

	/**
	 * The generic distribution is always considered valid
	 * @return true
	 **/
	public static boolean isValidDistribution() {
		return true;
	}
	//isValidDistribution()

	/**
	 * executes the "type -path" command
	 * @param commandName executable to locate
	 * @return path to the executable
	 **/
	public String locateExecutable( String commandName ) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "type -path " + shellQuote( commandName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  String result = commandListener.getOutput(); //Gets the output and the return code

		  if ( result.indexOf( '\n' ) != -1 ) {
			  result = result.substring( 0, result.lastIndexOf( '\n' ) );
		  }

		  return result;

	}
	//locateExecutable()





	/**
	 * lists info of all the mounted partitions
	 * @return String mount information
	 **/
	public String mountInfo() {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "mount" );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  return commandListener.getOutput(); //Gets the output and the return code





	}
	//mountInfo()

	/**
	 * returns the filesystem information of partition pointed by partitionName
	 * @param partitionName partition pointed by partitionName
	 * @return String file system information of the partition
	 **/
	public String fileSystemInfo(String partitionName) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "df " + shellQuote( partitionName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  return commandListener.getOutput(); //Gets the output and the return code





	}
	//fileSystemInfo()

	/**
	 * returns the filesystem type of partition pointed by partitionName
	 * @param partitionName partition pointed by partitionName
	 * @return String file system type of the partition
	 **/
	public String fileSystemType(String partitionName) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "df -T " + shellQuote( partitionName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  return commandListener.getOutput(); //Gets the output and the return code





	}
	//fileSystemType()

	/**
	 * creates directories if they do not exist
	 * @param pathName path name of directories to be created
	 **/
	public void makeDirectory(String pathName) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "mkdir -p " + shellQuote( pathName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//makeDirectory()

	/**
	 * removes files specified by pathName. Pathname supports wildcards
	 * @param pathName pathname of files to be removed
	 **/
	public void removeFiles(String pathName) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "rm -rf " + shellQuoteGlob( pathName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//removeFiles()

	/**
	 * reterieves the user information of user specified by userName
	 * @param userName specified user
	 * @return String user information of the specified user corresponding to grep search
	 **/
	public String doesUserExist(String userName) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "cat /etc/passwd | grep " + shellQuote( "^" + userName + ":" ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  return commandListener.getOutput(); //Gets the output and the return code





	}
	//doesUserExist()

	/**
	 * deletes the user specified by userName
	 * @param userName specified user to be deleted
	 **/
	public void deleteUser(String userName) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "userdel " + shellQuote( userName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//deleteUser()

	/**
	 * deletes the group specified by groupName
	 * @param groupName specified group to be deleted
	 **/
	public void deleteGroup(String groupName) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "groupdel " + shellQuote( groupName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//deleteGroup()

	/**
	 * retrieves the enviroment variable specified by the envVariable
	 * @param envVariable specified enviroment variable
	 * @return String value of the specified enviroment variable
	 **/
	public String getEnvVariable(String envVariable) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "echo $" + envVariable );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  return commandListener.getOutput(); //Gets the output and the return code





	}
	//getEnvVariable()

	/**
	 * source the enviroment variable specified by the fileName
	 * @param fileName specified fileName of the enviroment variable file
	 **/
	public void source(String fileName) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "source " + shellQuote( fileName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//source()

	/**
	 * gets the kernel version
	 * @return String kernel version information
	 **/
	public String getKernelVersion() {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "uname -r" );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  return commandListener.getOutput(); //Gets the output and the return code





	}
	//getKernelVersion()

	/**
	 * Queries the RPM database for the package version
	 * @param packageName package name to be queried
	 * @return String package version
	 **/
	public String queryRPMDB( String packageName ) {







	  // run the query

	  String queryOutput = getCommandLineResult( new String[] { "sh", "-c", "rpm -q " + shellQuote( packageName ) } );

	  if ( queryOutput != null ) {



	   return queryOutput;

	  }
	  else {



	   return "";

	  }






	}
	//queryRPMDB()

	/**
	 * gets the version of the specified RPM package passed as parameter
	 * @param packageName package name
	 * @return String version of package
	 **/
	public String getRPMName( String packageName ) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "rpm -qp " + shellQuote( packageName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  return commandListener.getOutput(); //Gets the output and the return code





	}
	//getRPMName()

	/**
	 * checks to see if an RPM package exists on the system
	 * @param packageName package name
	 * @return boolean true if package exixts else false
	 **/
	public boolean doesRPMPackageExist(String packageName) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "rpm -qa | grep -x " + shellQuote( packageName ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  String result = commandListener.getOutput(); //Gets the output and the return code

		  if ( result.indexOf( '\n' ) != -1 )

		  {





		   result = result.substring( 0, result.lastIndexOf( '\n' ) );

		  }

		  if ( result.equals( packageName ) == true )

		   return true;

		else

		   return false;





	}
	//doesRPMPackageExist()

	/**
	 * Restarts the KDE panel
	 **/
	public void kpanelRestart() {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "kwmcom kpanel:restart" );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//kpanelRestart()

	/**
	 * removes the RPM package passed as parameter
	 * @param packageName package name
	 **/
	public void removeRPMPackage( String packageName ) {





	  // execute the RPM -e command

	  getCommandLineResult( new String[] { "sh", "-c", "rpm -e --allmatches " + shellQuote( packageName ) } );







	}
	//removeRPMPackage()

	/**
	 * Creates a user group
	 * @param group specified group to be created
	 **/
	public void createGroup(GroupSpecification group) {





		 String createGroup = "groupadd ";

		 // group name
		 createGroup += shellQuote( group.getGroupName() );

		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( createGroup );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//createGroup()

	/**
	 * creates a user with the userInfo specified by user
	 * @param user specified user to be created
	 **/
	public void createUser(UserSpecification user) {





		 String encPassword = null;

		 String addUser = "useradd ";

		 // home



		 String home = user.getHomeDirectory();

		 if ( home != null ) {

			  addUser += "-d ";

			  addUser += shellQuote( home );


			  addUser += " ";

		 }

		// full name

		 String fullName = user.getUserFullName();

		 if ( fullName != null ) {

			  addUser += "-c ";

			  addUser += shellQuote( fullName );

			  addUser += " ";

		 }

		 // create home directory

		 addUser += "-m ";

		 // password

		 String password = user.getPassword();


		 if ( password != null ) {

			      // encrypt the password

			      encPassword = UnixCrypt.crypt(getRandomSalt(), password);


			      // pass the encrypted password unless the system is Caldera

			      if ( Linux390CalderaCommands.isValidDistribution() != true ) {




				        addUser += "-p \"";


				        addUser += encPassword;


				        addUser += "\" ";

			      }

		 }

		// user name

		 addUser += shellQuote( user.getUserName() );

		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( addUser );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//createUser()

	/**
	 * modifyUserPassword() is a no-op.
	 * @param username user name
	 * @param password user pwd
	 **/
	public void modifyUserPassword(String username, String password) {}
	//modifyUserPassword()

	/**
	 * Create the user home directory
	 * @param homeDirectory home directory to be created
	 * @param userName user name
	 * @param groupName group to which user is added
	 **/
	public void createUserHomeDirectory(String homeDirectory, String userName, String groupName) {





		copyFiles("/etc/skel", "/home/skel/","-r");

		moveFiles("/home/skel", homeDirectory,"");





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "chown -R " + shellQuote( userName + "." + groupName ) + " " + shellQuote( homeDirectory ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//createUserHomeDirectory()

	/**
	 * Copy files from source location to destination location
	 * @param source source directory
	 * @param dest destination directory
	 * @param option copy option
	 **/
	public void copyFiles(String source, String dest, String option) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "cp " + option + " " + shellQuote( source ) + " " + shellQuote( dest ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//copyFiles()

	/**
	 * Move files from source location to destination location
	 * @param source source directory
	 * @param dest destination directory
	 * @param option move option
	 **/
	public void moveFiles(String source, String dest, String option) {





		 commandListener = new CommandLineListener(); //Gets the output and the return code

		 cmdArray = getCommandArray( "mv " + option + " " + shellQuote( source ) + " " + shellQuote( dest ) );

		 process  = new JProcessCommand( commandListener, cmdArray, null, true );

		  commandListener.getOutput(); //Gets the output and the return code





	}
	//moveFiles()

	/**
	 * Returns an array of srings to be used with the JProcess
	 * @param command command to be run
	 * @return String[] Array of strings to be used with the JProcess
	 **/
	protected static String[] getCommandArray ( String command ) {



		 String[] cmdArray = new String[ 3 ];







		 cmdArray[ 0 ] = sh;



		 cmdArray[ 1 ] = c;



		 cmdArray[ 2 ] = command;



		 return cmdArray;





	}
	//getCommandArray()

	/**
	 * Quotes a single argument for use in a sh command line
	 * @param value argument to be quoted
	 * @return String argument enclosed in single quotes
	 **/
	private static String shellQuote( String value ) {
		String s = String.valueOf( value );
		StringBuffer buf = new StringBuffer( "'" );
		for ( int i = 0; i < s.length(); i++ ) {
			char ch = s.charAt( i );
			if ( ch == '\'' )
				buf.append( "'\\''" );
			else
				buf.append( ch );
		}
		buf.append( '\'' );
		return buf.toString();
	}
	//shellQuote()

	/**
	 * Quotes a single argument for sh while leaving wildcard characters active
	 * @param value argument to be quoted
	 * @return String argument quoted except for the wildcard characters
	 **/
	private static String shellQuoteGlob( String value ) {
		String s = String.valueOf( value );
		StringBuffer buf = new StringBuffer();
		int start = 0;
		for ( int i = 0; i < s.length(); i++ ) {
			char ch = s.charAt( i );
			if ( ch == '*' || ch == '?' || ch == '[' || ch == ']' ) {
				buf.append( shellQuote( s.substring( start, i ) ) ).append( ch );
				start = i + 1;
			}
		}
		buf.append( shellQuote( s.substring( start ) ) );
		return buf.toString();
	}
	//shellQuoteGlob()

	/**
	 * Helper function to get the salt
	 * @return String random two-character salt
	 **/
	 protected String getRandomSalt() {



		int[] naSalts = new int[62];



		int index = 0;



	   int rNum = 0;




		StringBuffer sbSalt = new StringBuffer();



		for(int i=48;i<58;i++)

			naSalts[index++] = i;



		for(int i=65;i<91;i++)

			naSalts[index++] = i;



		for(int i=97;i<123;i++)

			naSalts[index++] = i;



	   rNum = (int) (Math.random()*62);




		sbSalt.append((char)naSalts[rNum]);




	  rNum = (int) (Math.random()*62);




		sbSalt.append((char)naSalts[rNum]);



		return sbSalt.toString();




	}
	//getRandomSalt()

	/**
	* install an RPM package
	**/
	public void installRPMPackage( String packageName, String options ) {



		if ( options == null ) {



			options = "";

		}

		NativeProcessProxy proxy = null;



		try {



			proxy = new NativeProcessProxy( new String[] { "sh", "-c", "rpm -i " + options + " " + shellQuote( packageName ) } );



			Thread thread = new Thread( proxy );





			thread.start();



			thread.join();

		}



		catch ( Exception e ) { }

	}
	//installRPMPackage()

	/**
	* Checks if the rpmspec or rpmspec4 utility is available in the system,
	* either registered in the RPM database or found on the path.
	**/
	boolean isRPMSpecInstalled( RPM rpm ) {



	 boolean rpmspecInstalled = false;



	 String rpmspecBinaryName = rpm.major.equals("3") ? RPM.RPMSPEC : RPM.RPMSPEC4;








	  // look for rpmspec in the RPM database

	  String rpmdbCheck = queryRPMDB( rpmspecBinaryName );





	  rpmspecInstalled = rpmdbCheck.startsWith( rpmspecBinaryName );



	  // maybe rpmspec/rpmspec4 was installed some other ways



	  if ( rpmspecInstalled == false ) {



	   // check the path





	   String rpmspecPath = getCommandLineResult( new String[] { "sh", "-c", "type -path " + rpmspecBinaryName } );

	   if ( rpmspecPath != null ) {



	    File rpmspec = new File (rpmspecPath);





	    rpmspecInstalled = rpmspec.getName().equals(rpmspecBinaryName);

	   }

	  }



	  if ( System.getProperty("is.debug") != null ) {



	   if ( rpmspecInstalled )



	    System.out.println("rpmspec.debug - rpmspec utility is installed in the system");



	   else {





	    System.out.print("rpmspec.debug - generic linux390 commands - rpmspec utility is not installed in the sytem " +

			     "- RPM package registration will be skipped -");





	    System.out.println("rpmspec utility can be installed on demand by using Linux390RPMCheckInstallPanel");

	   }

	  }

	  return rpmspecInstalled;



	 }
	//isRPMSpecInstalled()

	/**
	 * checks whether rpmspec commad is running or not
	 * @param rpm target system's RPM version
	 * @return boolean true if rpmspec command is running else false
	 **/
	boolean isRPMSpecRunnable( RPM rpm ) {



	 boolean rpmspecCanRun = false;








	  // RPM 3 needs no runnable check





	  if ( rpm.major.equals("3") )



		return true;



	  // obtain an absolute path for rpmspec4



	  String rpmspecPath = getCommandLineResult( new String[] { "sh", "-c", "type -path " + RPM.RPMSPEC4 } );





	  if ( rpmspecPath != null ) {



	   // execute rpmspec4 with -test option in order to detect any potential problems



	   rpmspecCanRun = ( getCommandLineExitValue( new String[] { "sh", "-c", rpmspecPath + " -test" } ) == 0 );

	  }





	  if ( System.getProperty("is.debug") != null ) {



	   if ( rpmspecCanRun )



	    System.out.println("rpmspec.debug -" + RPM.RPMSPEC4 + " test mode succeded");



	   else { // no rpm spec or rpm spec can not run in its test mode



	    System.out.print("rpmspec.debug -" + RPM.RPMSPEC4 + " test mode failed - ");





	    System.out.print("some dynamic libraries required by rpmspec4 may not be available in the system -");





	    System.out.println("contact support.installshield.com/kb for further details");

	   }

	  }



	  return rpmspecCanRun;



	 }
	//isRPMSpecRunnable()

	/**
	 * executes the command passed as parameter
	 * @param command command to be executed
	 * @return String output of the command
	 **/
	 private String getCommandLineResult( String[] command ) {





	 NativeProcessProxy proxy = null;



	 try



	 {





	  proxy = new NativeProcessProxy( command );



	  Thread thread = new Thread( proxy );





	  thread.start();



	  thread.join();

	 }



	 catch ( Exception e ) { }

	 return proxy.getResult();



	 }
	//getCommandLineResult()

	/**
	 * executes the command passed as parameter
	 * @param command command to be executed
	 * @return int return code of the command
	 **/
	 private int getCommandLineExitValue( String[] command ) {





	 NativeProcessProxy proxy = null;



	 try



	 {





	  proxy = new NativeProcessProxy( command );



	  Thread thread = new Thread( proxy );





	  thread.start();



	  thread.join();

	 }



	 catch ( Exception e ) { }

	 return proxy.getExitValue();



	}
	//getCommandLineExitValue()

	/**
	 * Verifies that the major version of the RPM installed in the target
	 * machine matches the major version of the given RPM.
	 *
	 * @param rpm expected RPM version
	 **/
	public boolean isHostRPMSupported( RPM rpm ) {



	 boolean supported = false;



	 NativeProcessProxy proxy = null;



	 try



	 {





	  proxy = new NativeProcessProxy( new String[] { "sh", "-c", "rpm --version" } );



	  Thread thread = new Thread( proxy );





	  thread.start();



	  thread.join();

	 }



	 catch ( Exception e ) { }





	 if ( proxy.getResult() != null ) {



	  try {





	   StringTokenizer tokens = new StringTokenizer( proxy.getResult() );



	   tokens.nextToken();



	   tokens.nextToken(); // drop RPM version



	   tokens = new StringTokenizer( tokens.nextToken(), "." );



	   String major = tokens.nextToken(".");





	   supported = major.equals( rpm.major );

	  }



	  catch ( Exception e ) {





	   supported = false;

	  }

	 }



	 return supported;

	}
	//isHostRPMSupported()

	/**
	 * Logs the message through the PPK logger
	 * @param mesg - message to be logged
	 */
	public static void linux390PPKDebugPrint(String mesg) {

		SimpleLinux390PPKLogger.log(mesg) ;

	}
	//linux390PPKDebugPrint()

}
//GenericLinux390Commands
