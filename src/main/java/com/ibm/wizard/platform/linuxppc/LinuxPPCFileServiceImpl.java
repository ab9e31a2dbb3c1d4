package com.ibm.wizard.platform.linuxppc;

import com.ibm.wizard.platform.linuxppc.utils.SimpleLinuxPPCPPKLogger;
import com.ibm.wizard.platform.linuxppc.utils.UnixShellInterface;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * File service for Linux on PPC; timestamps, attributes, ownership and umask go through the shell
 * helper and are skipped silently when it failed to start.
 */
public class LinuxPPCFileServiceImpl extends PureJavaFileServiceImpl {
    private static final String copyright = "(C) Copyright IBM Corporation 2000, 2001.";
    private static final String UX = "u+x";
    private static SimpleDateFormat sdf = new SimpleDateFormat( "yyMMddHHmm" );
    /**
     * Octal POSIX mode bits; getAttributeObject, getMode and getGUMode read or write the nine
     * permission bits.
     */
    private static final int S_ISUID  = 0004000;
    private static final int S_ISGID  = 0002000;
    private static final int S_ISVTX  = 0001000;
    private static final int S_IRWXU  = 0000700;
    private static final int S_IRUSR  = 0000400;
    private static final int S_IWUSR  = 0000200;
    private static final int S_IXUSR  = 0000100;

    private static final int S_IRWXG  = 0000070;
    private static final int S_IRGRP  = 0000040;
    private static final int S_IWGRP  = 0000020;
    private static final int S_IXGRP  = 0000010;

    private static final int S_IRWXO  = 0000007;
    private static final int S_IROTH  = 0000004;
    private static final int S_IWOTH  = 0000002;
    private static final int S_IXOTH  = 0000001;

    private GenericLinuxPPCCommands commandLineInterface;
    private boolean initialized = false;

    /**
     * LinuxPPCFileServiceImpl constructor
     */
    public LinuxPPCFileServiceImpl() {
        super();
        synchronized( this ) {
            commandLineInterface = new GenericLinuxPPCCommands();
        }
    }

    /**
     * getName
     * @return The service implementation name.
     */
    public String getName() {
        return "LinuxPPCFileServiceImpl";
    }

    /**
     * Returns the file service compatibility with the operating system on which it is currently running. This can be a value between 0 and 5, where 5 means match and 0 means the OS is not any the one supported
     * @return  Returns the current system compatibility of the service.
     */
    public int getSystemCompatibility() {
        int result = 0;

		if (LinuxPPCPlatform.isCompatibleWith(LinuxPPCPlatform.LINUX_ANY,LinuxPPCPlatform.ARCH_PPC )) {
			result = 5;
		}
		return result;
    }

    /**
     * initialized
     * Starts the shell support used for the native file operations.
     */
    protected void initialized()
    {
        super.initialized();

        try
        {
            // Stays false if the helper script cannot be loaded; every native call below checks
            // this flag first and otherwise does nothing or returns null or -1.
            initialized = UnixShellInterface.initialize(getResource("linuxppcppk/gushellsupport.sh"));
        }
        catch (IOException e)
        {
            System.err.println("Error: Linux File Service Initialization Failed. Turn on the System property 'EnableLinuxPPKLogger' for more stack trace details");
			SimpleLinuxPPCPPKLogger.log(e);
        }
        catch (ServiceException se)
        {
            System.err.println("Error: Linux File Service Initialization Failed. Turn on the System property 'EnableLinuxPPKLogger' for more stack trace details");
			SimpleLinuxPPCPPKLogger.log(se);
        }
    }

    /**
     * Shuts down the shell support
     * @exception ServiceException
     */
    public void cleanup()
            throws ServiceException
    {
        UnixShellInterface.shutDown();
    }

	public int deleteDirectory(String directory, boolean ifEmpty, boolean includeSubDirs)
		 throws ServiceException {
		 	int returnValue = 0;
		 	boolean error = false;
		 	String errorMessage = "";

		 	// Relative names are resolved against the current directory, so both the root check
		 	// and the shell commands see an absolute path.
		 	String dirName = createFileName(getCurrentDirectory(), directory);

		   if (fileExists(dirName)) {
			 if (isDirectory(dirName)) {
				// A directory whose parent is null is the root; refuse it before any rm can run.
				if (getParent(dirName) == null) {
					throw new ServiceException(305, "deleteDirectory cannot be used to delete the root directory");
				}
			 }
		   }

		   // the path is passed to the shell as a positional parameter so it is never parsed as shell code
		   if (isDirectory(dirName)) {
			 if (!ifEmpty && !includeSubDirs) {
				try {
						  CommandResult info;
						  // The trailing separator makes the glob "$1"* match the directory's
						  // entries, not siblings sharing its name as a prefix.
						  String dirCmdString = FileUtils.appendSeparator(dirName, getSeparator());
						  // rm -f without -r removes only plain files; if a subdirectory remains,
						  // the following rmdir fails and its stderr becomes the error message.
						  info = CommandUtils.executeCommand("sh", new String []{"-c", "rm -f \"$1\"*", "sh", dirCmdString});

						  if (info.getExitCode() == 0) {
							info = CommandUtils.executeCommand("sh", new String []{"-c", "rmdir \"$1\"", "sh", dirName});
							if (info.getExitCode() != 0) {
								error = true;
								errorMessage = info.getStderr();
							}
						  } else {
							error = true;
							errorMessage = info.getStderr();
						  }
				}
				catch(Exception genErr)
				{
					throw new ServiceException(genErr);
				}
			 }else if (ifEmpty && !includeSubDirs) {
				try {
						  CommandResult info = CommandUtils.executeCommand("sh", new String [] {"-c", "rmdir \"$1\"", "sh", dirName});
						  if (info.getExitCode() != 0) {
							 error = true;
							 errorMessage = info.getStderr();
						  }
				}
				catch(Exception genErr)
				{
					throw new ServiceException(genErr);
				}
			}else if (!ifEmpty && includeSubDirs) {
				try {
						  CommandResult info = CommandUtils.executeCommand("sh", new String [] {"-c", "rm -rf \"$1\"", "sh", dirName});
						  if (info.getExitCode() != 0) {
							 error = true;
							 errorMessage = info.getStderr();
						  }
				}
				catch(Exception genErr)
				{
					throw new ServiceException(genErr);
				}
			 }else{
			   returnValue = super.deleteDirectory(directory,ifEmpty,includeSubDirs);
			 }
		   }
		 	// Failures from the shell commands are reported with code 2 and the command's stderr;
		 	// a path that is not a directory returns 0 without error.
		 	if (error)	{
			  throw new ServiceException(2, "Error deleting directory: "+errorMessage);
		 	}
		 	return(returnValue);
	}


	/**
	 * Creation time is not settable here, so this is a no-op.
	 */
	public void setFileCreated(String fileName, long date) throws ServiceException {
	}

	public void setFileModified(String fileName, long date) throws ServiceException {
		if(initialized)
		{
			// Dates go to the shell helper as yyMMddHHmm, so seconds are dropped.
			UnixShellInterface.getNativeObject().invokeMethod("setFileModified",
				 new String[] {fileName, convertDate(date)});
		}
	}

	public void setFileTimes(String fileName, long creationDate, long accessDate, long writeDate)
		 throws ServiceException {
		if(initialized)
		{
			UnixShellInterface.getNativeObject().invokeMethod("setFileTimes",
			 new String[] {fileName, convertDate(creationDate), convertDate(accessDate), convertDate(writeDate)});
		}
	}

	public String getSeparator() {
		  return("/");
	}

	 /**
   * Returns the absolute pathname of the built-in directory for the named environment.
   * @param directoryName an environment-specific location.
   * @exception ServiceException an error has occurred during service processing.
   */
  public String getNamedDirectory( String directoryName ) throws ServiceException
  {
		if ( directoryName.equals( "home" ) ) {
			return(System.getProperty("user.home"));
		}
		else if ( directoryName.equals( "install" ) ) {
			return("/opt");
		}
		else if ( directoryName.equals( "lib" ) ) {
			return("/usr/lib");
		}
		else if ( directoryName.equals( "log" ) ) {
			return("/var/log");
		}
		else if ( directoryName.equals( "temp" ) ) {
			return("/tmp");
		}
		else if ( directoryName.equals( "timestamp" ) ) {
			// Not a directory: the current time in milliseconds, usable as a unique name.
			return( ""+(new java.util.Date()).getTime() );
		}

		return super.getNamedDirectory(directoryName);
  }

  ///
  /// Validates a filename string to upper level calling functions for acceptability where appropriate
  /// Throws up exception if filemane is not valid
  ///
  public void validateFileName(String name)  throws ServiceException 
  {
	// Any of these characters in the name is rejected, even though Unix file names allow most of
	// them.
	String illegalChars = ":*?\"<>|^!";
	for ( int i = 0; i < name.length() ; i++ )
	{
	  if ( illegalChars.indexOf( name.charAt(i) ) != -1 ) 
	  {
		throw new ServiceException( 315
					, LocalizedStringResolver.resolve
					( "com.installshield.wizard.i18n.WizardResources"
					, "FileServiceImpl.invalidCharacters"
					, new String[] { illegalChars }));
	  }
	}
    return;
  }

	public String[] getPartitionNames() throws ServiceException {
			String resultStr;
		 Vector partitionNames = new Vector();
		 int start;
		 int end;

		 // Only lines whose first token contains a slash are taken, and the third token is
		 // recorded as the partition name. A line with fewer tokens throws NoSuchElementException;
		 // text after the last newline is never read.
		 resultStr = commandLineInterface.mountInfo();
		 start = 0;
		 end = resultStr.indexOf('\n');
		 while (end != -1) {
		    String line = resultStr.substring(start, end);
		    StringTokenizer tkzr = new StringTokenizer(line," ");
		    String testToken;
		    testToken=tkzr.nextToken();
			if (testToken.indexOf("/")>=0) //got slash man
			{
			   testToken=tkzr.nextToken(); //devname
			   testToken=tkzr.nextToken();
			   partitionNames.addElement(testToken);
			}
			start = end+1;
			end = resultStr.indexOf('\n', start);
		 }

		 String[] names = new String[partitionNames.size()];
		 partitionNames.copyInto(names);

		 return names;
	}

	public long getPartitionFreeSpace(String partitionName) throws ServiceException {
			String resultStr;
		 long fs;
		 resultStr = commandLineInterface.fileSystemInfo(partitionName);
		 resultStr = resultStr.trim();

		 // Reads the last line of the output and takes its fourth field, scaled by 1024, so the
		 // field is in KiB: 2048 gives 2097152 bytes. If there is only one line, start is -1 and
		 // substring(-1) throws, which is reported as code 200.
		 int start = resultStr.lastIndexOf("\n");
		 try {
                            String sub =  getToken(resultStr.substring(start)," ",4);
		      fs = Long.valueOf(sub).longValue() * 1024L;
		 } catch (Exception e) {
		       throw new ServiceException(200,e.getMessage());
		 }
		 return fs;
	}

	public boolean isPartitionWritable(String partitionName) throws ServiceException {
			String resultStr;
		 boolean found = false;
		 boolean returnValue = false;
		 int start;
		 int end;

		 resultStr = commandLineInterface.mountInfo();
		 start = 0;
		 end = resultStr.indexOf('\n');
		 while (end != -1 && !found) {
			String line = resultStr.substring(start, end);
			String testToken;

			// The third field is matched against the partition name and the sixth field is
			// searched for 'w'; a partition not listed counts as not writable.
			testToken = getToken(line," ",3);
			if (testToken.compareTo(partitionName) == 0) {
			   found = true;
			   testToken = getToken(line," ",6);
			   if(testToken.indexOf('w') != -1)
				  returnValue = true;
			}
			start = end+1;
			end = resultStr.indexOf('\n', start);
		 }

		 return returnValue;
	}

	public int getPartitionType(String partitionName) throws ServiceException {
		 partitionName = partitionName.trim();

		 // cd, floppy and tape devices
		 if ((partitionName.startsWith("/dev/")&&
		 (partitionName.substring(5).endsWith("cd") ||
		 (partitionName.substring(5).endsWith("fd") ||
		 (partitionName.substring(5).endsWith("rmt"))
               )
               )
          ))
		    return 2;
		 else
		    return 1;
	}

	public String getPartitionFormat(String partitionName) throws ServiceException {
			String resultStr, token;
		 int start;
		 resultStr = commandLineInterface.fileSystemType(partitionName);
		 // Skips the header line and returns the second field of the rest; if there is no newline,
		 // start is -1 and substring throws.
		 start = resultStr.indexOf('\n');
		 token = getToken(resultStr.substring(start), " ", 2);  //second one returned,eh
                 return token;
	}

	public boolean supportsLongFileNames(String partitionName) throws ServiceException
	{
			 try {
				boolean returnValue;
				// Names are tested by creating this probe file and deleting it again. An existing
				// probe or a successful create gives true; any exception gives false.
				File f = new File(partitionName + "/" + "Longfilename.test.temporary");
				returnValue = f.exists() ? true : false;
				if (!returnValue) {
				   FileOutputStream fos = new FileOutputStream(f);
				   fos.close();
				   f.delete();
				}
				return true;
			 }
			 catch(Exception e)
			 {
			  return false;
			 }
	}

  public FileAttributes getFileAttributes( String file ) throws ServiceException
  {
    if(initialized)
    {
       String attrib = UnixShellInterface.getNativeObject().invokeMethod("getFileAttributes", new String[] { file });
                // The helper prints the mode as a decimal integer; a non-numeric reply throws
                // NumberFormatException.
                return getAttributeObject(Integer.parseInt(attrib));
    }
    return null;
  }

	/**
	 * Sets file attributes.  Takes a String specifying a filename and a FileAttributes
	 * object.
	 * @exception ServiceException a problem with getting/setting the file attributes.
	 * @param target the name of the file to set attributes on.
	 * @param attributes a FileAttributes object specifying the attributes to set.
	 */
	public void setFileAttributes(String target, FileAttributes attributes) throws ServiceException
    {
      if(initialized)
      {
        // The mode is passed as three chmod digits, for example "754".
        UnixShellInterface.getNativeObject().invokeMethod("setFileAttributes", new String[]{target, getGUMode(attributes)});
      }
    }


 	/**
	 * Makes a file executable for user, group and others.  Takes a String specifying a filename.
	 * @param target the name of the file to set attributes on.
	 */
	public void setFileExecutable(String target) throws ServiceException{
        FileAttributes attrib = getFileAttributes(target);
        if(attrib != null)
        {
            // user, group and other execute
            attrib.setAttributeState(292, true);
            setFileAttributes(target, attrib);
        }
    }

	/**
	 * Returns the owner of the file on UNIX platforms
	 * @exception ServiceException if a file error occurs
	 * @param target The file name to get
	 * @return String - the file's owner
	 */
	public String getFileOwner(String target) throws ServiceException {
      if(initialized)
      {
        return UnixShellInterface.getNativeObject().invokeMethod("getFileOwner", new String[] { target });
      }
      return null;
    }

	/**
	 * Sets the owner of the file on UNIX platforms
	 * @exception ServiceException if a file error occurs
	 * @param target The file name to set
	 * @param userid  The new user
	 */
	public void setFileOwner(String target, String userid) throws ServiceException {
      if(initialized)
      {
        UnixShellInterface.getNativeObject().invokeMethod("setFileOwner", new String[] { target, userid });
      }
    }

	/**
	 * Returns the group ownership of the file on UNIX platforms
	 * @exception ServiceException if a file error occurs
	 * @param target The file name to get
	 * @return String - the file's group ownership
	 */
	public String getFileOwnerGroup(String target) throws ServiceException {
      if(initialized)
      {
        return UnixShellInterface.getNativeObject().invokeMethod("getFileOwnerGroup", new String[] { target });
      }
      return null;
    }

	/**
	 * Sets the group ownership of the file on UNIX platforms
	 * @exception ServiceException if a file error occurs
	 * @param target The file name to set
	 * @param groupid  The new group id
	 */
	public void setFileOwnerGroup(String target, String groupid) throws ServiceException {
      if(initialized)
      {
        UnixShellInterface.getNativeObject().invokeMethod("setFileOwnerGroup", new String[] { target, groupid });
      }
    }

  /**
   * Sets the system umask for newly created files.
   */
  public void setSystemUMask(int mask) throws ServiceException
  {
    // Always throws; setting the umask is not supported.
    throw new ServiceException(305, "fileServiceSetting umask is not supported by Linux File Service Impl");
	}

  /**
   * Gets the system umask for newly created files.
   */
  public int getSystemUMask() throws ServiceException
  {
    if(initialized)
    {
      // Returns -1 when the helper is not running.
      return Integer.parseInt(UnixShellInterface.getNativeObject().invokeMethod("getSystemUMask", new String[]{}));
    }
    return -1;
  }
	//////////////////////////////////////////
	// private methods
	//////////////////////////////////////////
	// FileAttributes flags: read 1/8/64, write 2/16/128, execute 4/32/256 for user/group/other
	private static FileAttributes getAttributeObject(int mode)
    {
      FileAttributes attributes = new FileAttributes();

      if ( ( mode & S_IRUSR ) == S_IRUSR)
        attributes.setAttributeState( 1, true );
      if ( ( mode & S_IRGRP ) == S_IRGRP)
        attributes.setAttributeState( 8, true );
      if ( ( mode & S_IROTH ) == S_IROTH)
        attributes.setAttributeState( 64, true );
      if ( ( mode & S_IWUSR ) == S_IWUSR)
        attributes.setAttributeState( 2, true );
      if ( ( mode & S_IWGRP ) == S_IWGRP)
        attributes.setAttributeState( 16, true );
      if ( ( mode & S_IWOTH ) == S_IWOTH)
        attributes.setAttributeState( 128, true);
      if ( ( mode & S_IXUSR ) == S_IXUSR)
        attributes.setAttributeState( 4, true );
      if ( ( mode & S_IXGRP ) == S_IXGRP)
        attributes.setAttributeState( 32, true );
      if ( ( mode & S_IXOTH ) == S_IXOTH)
        attributes.setAttributeState( 256, true);
      return attributes;
    }

    private static int getMode(FileAttributes attributes)
    {
      int mode = 0;
      if (attributes.getAttributeState(1))
        mode|=S_IRUSR;
      if (attributes.getAttributeState(8))
        mode|=S_IRGRP;
      if (attributes.getAttributeState(64))
        mode|=S_IROTH;
      if (attributes.getAttributeState(2))
        mode|=S_IWUSR;
      if (attributes.getAttributeState(16))
        mode|=S_IWGRP;
      if (attributes.getAttributeState(128))
        mode|=S_IWOTH;
      if (attributes.getAttributeState(4))
        mode|=S_IXUSR;
      if (attributes.getAttributeState(32))
        mode|=S_IXGRP;
      if (attributes.getAttributeState(256))
        mode|=S_IXOTH;
	  return mode;
    }

	/**
	 * Gets the mode (g u) string  for a unix chmod command
	 */
	public static String getGUMode(FileAttributes attributes) {
		// Each class is built in the 0..7 range by reusing the S_I*OTH bits, then the three digits
		// are concatenated in user, group, other order. Read+write for the user (1, 2) and read
		// for group and other (8, 64) give "644".
		int omode = 0;
		int gmode = 0;
		int wmode = 0;
	      if (attributes.getAttributeState(1))
            omode |= S_IROTH;
          if (attributes.getAttributeState(8))
            gmode |= S_IROTH;
          if (attributes.getAttributeState(64))
            wmode |= S_IROTH;
          if (attributes.getAttributeState(2))
            omode |= S_IWOTH;
          if (attributes.getAttributeState(16))
            gmode |= S_IWOTH;
          if (attributes.getAttributeState(128))
            wmode |= S_IWOTH;
          if (attributes.getAttributeState(4))
            omode |= S_IXOTH;
          if (attributes.getAttributeState(32))
            gmode |= S_IXOTH;
          if (attributes.getAttributeState(256))
            wmode |= S_IXOTH;
		StringBuffer buf = new StringBuffer();
		buf.append(omode).append(gmode).append(wmode);
		return buf.toString();
	}

    /**
     * Returns the tokenNum-th token, 1-based; throws NoSuchElementException if there are fewer
     * tokens.
     */
    private String getToken(String string, String delimeter, int tokenNum)
	{
	  StringTokenizer tokenizer = new StringTokenizer(string,delimeter);
	  String token = null;
	  for (int x = 0; x < tokenNum; x++)
		token = tokenizer.nextToken();

	  return token;
	}
  private String getCalendarField( Calendar cal, int field )
  {
    StringBuffer temp = new StringBuffer();

    // Calendar.MONTH is zero-based, so 1 is added; all fields except YEAR are zero-padded to two
    // digits.
    if ( field == Calendar.MONTH )
      temp.append( cal.get( field ) + 1 );
    else
      temp.append( cal.get( field ) );

    if ( (field != Calendar.YEAR) && (temp.length() < 2) )
      temp.insert( 0, 0 );
    return temp.toString();
  }

  private void debug(String s)
  {
    if(System.getProperty("linux.gusupport") != null)
      System.out.println(s);
  }
  /**
   * SimpleDateFormat is not thread-safe and this shared instance is used without locking.
   */
  private static String convertDate(long time)
  {
    return sdf.format(new Date(time));
  }
}
