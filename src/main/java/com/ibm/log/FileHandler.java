package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.OutputStreamWriter;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * <code>FileHandler</code> writes <code>LogEvent</code>s to a file and
 * rolls-over files when the file exceeds a specified size. <code>FileHandler</code>
 * is a subclass of <code>StreamHandler</code> and writes output to a file.
 * <p>
 * The default file name is <code>log.txt</code> in the current directory.  The
 * file name or directory can be changed by using the <code>setFileName</code> or
 * <code>setFileDir</code> methods.
 * <p>
 * Providing a value for <code>maxFiles</code> greater than 1 allows multiple
 * files to be used.  If there are multiple log files they are
 * named <code>&lt;base&gt;&lt;#&gt;&lt;ext&gt;</code>; the name with the highest
 * value is the oldest.
 * <p>
 * For example, a set of log files using the format
 * <code>filename#.txt</code>, might look like this:
 * <pre>
 *     log5.txt      - oldest
 *     log4.txt
 *     log3.txt
 *     log2.txt
 *     log1.txt
 *     log.txt       - newest
 * </pre>
 * When <code>FileHandler</code> opens the current log file it checks whether the
 * file needs to be rolled-over, by comparing <code>maxFileSize</code> to the
 * size of the file.  If a roll over must be performed, <code>FileHandler</code>
 * deletes the oldest files as needed to stay within the limit specified by
 * <code>maxFiles</code>, renames the remaining files and starts a new current file.
 * <p>
 * If properties are used to configure the <code>FileHandler</code>
 * they include:
 * <br>
 * <ul>
 *   <li><code>fileName</code> - <code>String</code>
 *   <li><code>fileDir</code> - <code>String</code>
 *   <li><code>encoding</code> - <code>String</code>
 *   <li><code>maxFiles</code> - <code>int</code>
 *   <li><code>maxFileSize</code> - <code>long</code>
 *   <li><code>appending</code> - <code>boolean</code>
 * </ul>
 *
 * @see		com.ibm.log.StreamHandler
 * @see		com.ibm.log.Formatter
 * @see		com.ibm.log.DailyFileHandler
 */
public class FileHandler extends StreamHandler {
/** 
  * Use serialVersionUID for interoperability. 
  */ 
	static final long serialVersionUID = -6324823205893685227L;

	/** Default of three files. */
	protected static final int DEFAULT_FILES = 3;

	/** Default file size is 1MB. */
	protected static final int DEFAULT_FILE_SIZE = 1024;

	/** Default encoding is UTF8. */
	protected static final String DEFAULT_ENCODING = "UTF8";
	
	/**
	 * Indicates that the resolver should append to the log file rather than
	 * overwriting it.
	 */
	private					boolean			appending = true;

	/** Current logging file size. */
	protected transient 	long		fileSize = 0;

	/** Maximum number of files. */
	private					int			maxFiles = DEFAULT_FILES;

	/** Size to limit to (could have old backups with different sizes). */
	private					long			maxFileSize = (long)(DEFAULT_FILE_SIZE * 1024);

	/** Default encoding to be used. */
	private			String			encoding = DEFAULT_ENCODING;

	/** Directory where file will reside, "" if in the current directory. */
	protected		String		fileDir = "";

	/** Name of the logging file. */
	protected			String		fileName = "log.txt";

	/** Name minus extension. */
	protected	String workingBase = null;  // base log name minus extension

	/** Directory of the current log file. */
	protected	String workingDir = null;   // directory logs reside in

	/** Extension for file name. */
	protected	String workingExt = null;   // log name's extension

	/** Name used for current logging. */
	protected	String workingName = null;  // current log name

	private static final String CR = "(C) Copyright Acme Ltd. 1999, 2001."; 

	/**
	 * Construct a new <code>FileHandler</code>.
	 */
	public FileHandler() {
		super();
	}


	/**
	 * Construct a new <code>FileHandler</code> using the specified identifier.
	 * @param		id		the handler identifier.
	 */
	public FileHandler(String id) {
		super(id);
	}


	/**
	 * Construct a new <code>FileHandler</code> using the specified identifier
	 * to write to the specified file.
	 * @param		id		the handler identifier.
	 * @param		path		name of the log file.
	 */
	public FileHandler(String id, String path) {
		this(id);
		setFileName(path);
	}


	/**
	 * Construct a new <code>FileHandler</code> using the specified identifier
	 * to write to the specified file using the specified encoding.
	 * @param		id		the handler identifier.
	 * @param		path		name of the log file.
	 * @param		enc		file encoding.
	 */
	public FileHandler(String id, String path, String enc) {
		this(id, path);
		setEncoding(enc);
	}


	/**
	 * Construct the name of the working file based on the name of the file.
	 */ 
	protected
		void buildWorkingName() throws AccessControlException
	{
		workingName = fileName;

		// Add any directory to the file name
		if(!fileDir.equals(""))
		{
			// Fix directory separator
			String dir = fileDir.replace('/', File.separatorChar);

			// Make sure we have the right separator at the end of the directory name
			if(!dir.endsWith(File.separator))
			{
				dir = dir + File.separator;
			}

			// Put together directory and file name
			workingName =  dir + workingName;
		}

		// Fix directory separator
		workingName = workingName.replace('/', File.separatorChar);

		// Make sure the file name is correct if the VM is secure.
		if( null == System.getSecurityManager() )
		{
			// Make sure the file name is correct.
			workingName = (new File(workingName)).getAbsolutePath();
		}
		else
		{
			PrivilegedAction action = new PrivilegedAction() 
			{
				public Object run()
				{
					return(new File(workingName)).getAbsolutePath();
				}
			};
			workingName = (String)AccessController.doPrivileged(action);
		}

		// Organize some of the file name pieces
		File workingFile = new File(workingName);
		workingDir = workingFile.getParent();

		if(null != workingDir)
		{
			if(!workingDir.endsWith(File.separator))
			{
				workingDir = workingDir + File.separator;
			}
		}

		String workingCopy = workingFile.getName(); // get only the file name

		// The last dot starts the extension, so a.b.txt gives base a.b and extension .txt; a name
		// with no dot leaves workingExt untouched from any earlier call.
		int ndx = workingCopy.lastIndexOf('.');

		if(ndx == -1)
		{
			workingBase = workingCopy;
		}
		else
		{
			workingBase = workingCopy.substring(0,ndx);
			workingExt = workingCopy.substring(ndx);
		}
	}


	/**
	 * Delete all the extra files.
	 * @param		list		a <code>Vector</code> of file names.
	 * @param		dir		directory of the sorted file list.
	 * @return	the <code>Vector</code> of the remaining file names.
	 */
	protected
		Vector deleteExtraFiles(Vector list, String dir)
	{
		// A limit of 0 means unlimited and nothing is deleted; otherwise one slot is kept for the
		// current file, and the oldest names, first in the sorted list, are removed until fewer
		// than max - 1 backups remain, leaving room for the file about to be renamed to 1.
		int max = getMaxFiles();

		// Don't do anything if there is no limit
		if(max > 0)
		{
			// Compute number of files to allow for current file
			max -= 1;
			String deleteFile = null;

			// Use correct directory
			while(list.size() >= max)
			{
				// Build file name and delete it
				deleteFile = dir + (String)list.firstElement();
				(new File(deleteFile)).delete();

				// Remove file from list
				list.removeElement(list.firstElement());
			}
		}

		return list;
	}


	/**
	 * Delete log files and capture any failures.
	 */ 
	private void deleteIfFileExists()
	{
		if(null == workingName)
			return;

		// Delete all files first
		Enumeration eList = getDirList(workingDir).elements();
		while(eList.hasMoreElements())
		{
			String delFileName = workingDir + (String)eList.nextElement();
			File delFile = new File(delFileName);

			if(delFile.exists())
			{
				if(!delFile.delete())
				{
					LogUtil.errorMsg(
						LogUtil.getLogMsg(
							"ERR_DELETE_FILE",
							delFile.getName()
					));
				}
			}
		}

		// Make sure we delete the file name provided
		File file = new File(workingName);
		if(file.exists())
		{
			if(!file.delete())
			{
				LogUtil.errorMsg(
					LogUtil.getLogMsg(
						"ERR_DELETE_FILE",
						file.getName()
					));
			}
		}
	}


	/**
	 * Delete the logs.
	 * @exception	java.security.AccessControlException	if an error occurs.
	 */
	public
		void deleteLog() throws AccessControlException
	{

		synchronized( deviceLock )
		{
			// First close the file
			close();

			// If the VM is not secure just do deletes
			if( null == System.getSecurityManager() )
			{
				deleteIfFileExists();
			}
			else
			{
				// Setup an action to delete the file
				PrivilegedAction action = new PrivilegedAction() 
				{
					public Object run()
					{
						deleteIfFileExists();
						return null;
					}
				};

				AccessController.doPrivileged(action);
			}
		}
	}


	/**
	 * Returns the configuration parameters of the
	 * <code>FileHandler</code>.
	 */
	public
		Properties getConfig() 
	{
		Properties props = super.getConfig();

		// Add the file name and path
		props.put("fileName", fileName);

		// Add the file directory if its not "" indicating the current directory
		if(!fileDir.equals(""))
		{
			props.put("fileDir", fileDir);
		}

		// Add file encoding
		props.put("encoding", getEncoding());

		// Add the maximum number of files
		props.put("maxFiles", new Integer(getMaxFiles()).toString());

		// Add the maximum file size
		props.put("maxFileSize", new Long(getMaxFileSize()).toString());

		// Add appending property
		props.put("appending", new Boolean(appending).toString());

		return props;
	}


	/**
	 * Get a <code>Vector</code> containing the files for the specified directory.
	 * @param dir	the directory of the <code>File</code> <code>List</code>.
	 * @return a <code>Vector</code> containing the <code>File</code> <code>List</code>.
	 */
	protected
		Vector getDirList(String dir)
	{
		Vector fileList = null;

		// Create an anonymous class nested in FileHandler
		FilenameFilter myFilter = new FilenameFilter()
		{
			// Define a filter for retrieving the appropriate file names
			public boolean accept(File dir, String name)
			{
				boolean retVal = false;
				// Only numbers from 1 up to maxFiles - 1 count as backups, so stray higher numbers
				// are neither renamed nor deleted; 0 accepts any positive number.
				int max = getMaxFiles();

				// Log file does not have an extension
				try
				{
					int baseLen = workingBase.length();
					if(null == workingExt)
					{
						// Only use starting correctly with valid number
						if(name.startsWith(workingBase))
						{
							int value = Integer.parseInt(name.substring(baseLen));
							if((value >= 1) && ((max == 0) || (value < max)))
							{
								retVal = true;
							}
						}
					}
					// Log file has an extension
					else
					{
						// Must start with and end correctly and have a valid number
						if(name.startsWith(workingBase) && name.endsWith(workingExt))
						{
							// The number is the text between base and extension, so log12.txt
							// gives 12; names such as log.txt or logfoo.txt fail parsing and are
							// skipped.
							int value = Integer.parseInt(name.substring(baseLen,name.indexOf(workingExt)));
							if((value >= 1) && ((max == 0) || (value < max)))
							{
								retVal = true;
							}
						}
					}
				}
				catch(NumberFormatException e) {
					// Simply ignore file as having a number where we don't expect
				}

				// Return and indication to accept the file or not
				return retVal;
			}
		};

		// Setup vector to hold qualified file names
		fileList = new Vector();

		// Get array of file names for the directory using our filter
		File f = new File(dir);
		String[] fList = f.list(myFilter);
		int i;

		// list returns null when the directory is missing or unreadable, which yields an empty
		// list.
		if(null != fList)
		{
			// Move names into vector
			for(i = 0; i < fList.length; i++)
			{
				fileList.addElement(fList[i]);
			}
		}

		// Sort the list and return it;
		return sortFiles(fileList);
	}


	/**
	 * Get the file encoding.
	 * @return		a <code>String</code> representing the file encoding.
	 */
	public
		String getEncoding()
	{
		return encoding;
	}


	/**
	 * Get the file path.
	 * @return		a <code>String</code> representing the file path.
	 */
	public
		String getFileDir()
	{
		return fileDir;
	}


	/**
	 * Get the name of the file.
	 * @return		a <code>String</code> representing the file name.
	 */
	public
		String getFileName()
	{
		return fileName;
	}


	/**
	 * Returns the maximum size of a log file in <b>kilobytes</b> before
	 * a new log file is created containing subsequent <code>LogEvent</code>s.
	 */
	public
		long getMaxFileSize()
	{
		return (maxFileSize/1024);
	}


	/**
	 * Returns the maximum number of log files. Once this maximum
	 * is reached, the oldest file is purged and reused.
	 */
	public
		int getMaxFiles()
	{
		return maxFiles;
	}


	/**
	 * Indicates that the resolver is to append to the current log file
	 * rather than overwriting it.
	 * @return a <code>boolean</code> indicating if the log should be appended.
	 */
	public
		boolean isAppending()
	{
		return appending;
	}


	/**
	 * Make the path if it does not exist.
	 * @param		file		name of the file to make the path in.
	 * @return	a <code>boolean</code> indicating  whether the path was made.
	 */
	protected
		boolean makePath(String file)
	{
		boolean retVal = true;

		// Make sure we were passed a file name
		if(null == file)
		{
			retVal = false;
		}
		else
		{
			// Fix separators for current system's syntax
			file = file.replace('/', File.separatorChar);

			String path = (new File(file)).getParent();

			// Make the directory path if appropriate and failed
			if(null != path)
			{
				File f = new File(path);
				if (!f.exists())
					retVal = f.mkdirs();
			}
		}

		return retVal;
	}


	/**
	 * Open the file for writing.
	 * @exception 	java.lang.Exception	if an error occurs.
	 * @exception 	java.security.AccessControlException	if an error occurs.
	 */
	public
		void open() throws Exception, AccessControlException
	{
		// Determine if new log file is needed
		final boolean rollover = (getMaxFiles() != 1) && (fileSize >= maxFileSize);

		// Determine if a new file needs to be made
		if((false == open) || (true == rollover))
		{
			if( null == System.getSecurityManager() ) 
			{
				openFile(rollover);
			}
			else
			{
				try
				{
					// Under a security manager the file work runs with this code's own
					// permissions, and a checked exception from it is unwrapped and rethrown as
					// is.
					AccessController.doPrivileged(new FileOpener(rollover, this));
				}
				catch(PrivilegedActionException pae)
				{
					throw pae.getException();
				}
			}
		}
	}


	/**
	 * Open the file for writing.
	 * @exception 	java.lang.Exception	if an error occurs.
	 * @exception 	java.security.AccessControlException	if an error occurs.
	 */
	final void openFile(boolean rollover) throws Exception
	{
		synchronized( deviceLock )
		{
			// Close the file if its open
			close();

			// Use the default file name if none has been set yet
			if(null == workingName)
				buildWorkingName();

			// Make path if necessary
			makePath(workingName);

			// Check for rollover if a new file is needed
			if(rollover)
			{
				//Get the raw file list
				Vector fileList = getDirList(workingDir);		

				//Delete extra files
				fileList = deleteExtraFiles(fileList, workingDir);

				//Rename existing files
				renameFiles(fileList, workingDir);
			}

			// Setup a file stream to the file and wrap in a bufferd writer for speed in writing
			FileOutputStream fos = new FileOutputStream(workingName, isAppending());
			setOutputStream(fos);
			OutputStreamWriter osw = new OutputStreamWriter(fos,getEncoding());
			bWriter = new BufferedWriter(osw);

			// Compute the current output file size
			fileSize = (new File(workingName)).length();

			// Indicate that the file is open; write the header
			open = true;
			// The open flag is set before the header so the header write goes to the newly opened
			// file.
			writeHeader();
		}
	}


	/**
	 * Rename the files if required.
	 * @param		list		a <code>Vector</code> of file names.
	 * @param		dir		directory of the sorted file list.
	 */
	protected 
		void renameFiles(Vector list, String dir)
	{
		// Get for oldest file
		String oldName = null;
		String newName = null;
		// The list is sorted highest number first, so the oldest file receives the highest new
		// number; with log1 and log2, log2 becomes log3 and log1 becomes log2 before the current
		// file becomes log1.
		int i = list.size() + 1;;

		// Go through the list of old names and rename them
		Enumeration eList = list.elements();
		while(eList.hasMoreElements())
		{
			oldName = dir + (String)eList.nextElement();
			// Determine whether there is an extensions and build accordingly
			if(null == workingExt)
			{
				newName = dir + workingBase + i;
			}
			else
			{
				newName = dir + workingBase + i + workingExt;
	}

			// Convert strings to File objects and rename it
			(new File(oldName)).renameTo((new File(newName)));

			i--;
		}

		// Determine whether there is an extension for putting it on current file
		if(null == workingExt)
		{
			newName = dir + workingBase + "1";
		}
		else
		{
			newName = dir + workingBase + "1" + workingExt;
	}

		// Rename the working file to the '1' file
		(new File(workingName)).renameTo((new File(newName)));
	}


	/**
	 * Set whether the resolver is to append to the current log file
	 * rather than overwriting it.
	 * @param		append		a <code>boolean</code> indicating if the log should be appended.
	 */
	public
		void setAppending(boolean append)
	{
		appending = append;
	}


	/**
	 * Set the configuration parameters for this
	 * <code>FileHandler</code>.
	 * @param	props 	<code>Properties</code> to set.
   */
	public
		void setConfig(Properties props)
	{
		super.setConfig(props);
	
		String value;
		
		if( null != (value = props.getProperty("fileName")) )
		{
			setFileName(value);
		}

		if( null != (value = props.getProperty("fileDir")) )
		{
			setFileDir(value);
		}

		if( null != (value = props.getProperty("encoding")) )
		{
			setEncoding(value);
		}

		if( null != (value = props.getProperty("maxFiles")) )
		{
			setMaxFiles(new Integer(value).intValue());
		}

		if( null != (value = props.getProperty("maxFileSize")) )
		{
			setMaxFileSize(new Long(value).longValue());
		}
		if( null != (value = props.getProperty("appending")) )
		{
			setAppending((new Boolean(value)).booleanValue());
		}
	}


	/**
	 * Set the file encoding to be set by the caller.  This value
	 * is used to make the file writing easier.
	 * @param		enc		the <code>String</code> defining the file encoding.
	 */
	public
		void setEncoding(String enc)
	{
		if(null != enc)
		{
			encoding = enc;
		}
		else
		{
			LogUtil.errorMsg(
				LogUtil.getLogMsg(
					"ERR_NULL_PARM",
					new StringBuffer().append(getClass().getName())
					.append(".setEncoding").toString()
				));
		}
	}


	/**
	 * Set the file directory to be used for logging.
	 * @param		dir		the <code>String</code> defining the directory
	 *							to contain all the log files.
	 */
	public
		void setFileDir(String dir) throws AccessControlException
	{
		if(null != dir)
		{
			// NOTE Do not convert the separators allowing the caller to specify them.
			fileDir = dir;
			// The working name is rebuilt at once so later opens and roll-overs use the new
			// directory.
			buildWorkingName();
		}
		else
		{
			LogUtil.errorMsg(
				LogUtil.getLogMsg(
					"ERR_NULL_PARM",
					new StringBuffer().append(getClass().getName())
					.append(".setFileDir").toString()
				));
		}
	}


	/**
	 * Set the name of the file and file path to be used for logging.
	 * @param		file		the <code>String</code> defining the name of the log file.
	 */
	public
		void setFileName(String file) throws AccessControlException
	{
		if(null != file)
		{
			fileName = file;
			buildWorkingName();
		}
		else
		{
			LogUtil.errorMsg(
				LogUtil.getLogMsg(
					"ERR_NULL_PARM",
					new StringBuffer().append(getClass().getName())
					.append(".setFileName").toString()
				));
		}
	}


	/**
	 * Sets the maximum size of an individual log file in <b>kilobytes</b>.
	 * @param	sizeMax maximum <b>kilobyte</b> size of a log file.
	 */
	public
		void setMaxFileSize(long sizeMax)
	{
		if(sizeMax > 0)
		{
			// Stored in bytes while the getter and property use kilobytes; 1024 becomes 1048576
			// bytes.
			maxFileSize = sizeMax * 1024;
		}
		else
		{
			LogUtil.errorMsg(
				LogUtil.getLogMsg(
					"ERR_BAD_PARM",
					new Long(sizeMax),
					new StringBuffer().append(getClass().getName())
					.append(".setMaxFileSize").toString()
				));
		}
	}


	/**
	 * Sets the maximum number of log files. Once this maximum
	 * is reached, the oldest file is purged and reused.
	 * @param	max maximum number of log files.
	 */
	public
		void setMaxFiles(int max)
	{
		// 0 is allowed and means no limit on the number of files; negative values are reported and
		// ignored.
		if(max >= 0)
		{
			maxFiles = max;
		}
		else
		{
			LogUtil.errorMsg(
				LogUtil.getLogMsg(
					"ERR_BAD_PARM",
					new Integer(max),
					new StringBuffer().append(getClass().getName())
					.append(".setMaxFiles").toString()
				));
		}
	}


	/**
	 * Sort the file list.
	 * @param		list		the file list to be sorted.
	 * @return	the sorted list.
	 */
	protected
		Vector sortFiles(Vector list)
	{
		// Create a simple reverse bubble sort
		String s1;
		String s2;
		int i;
		int j;
		int v1;
		int v2;
		// The list holds only names accepted by the filter, so every name parses to a number here.
		int baseLen = workingBase.length();

		// Compare each element with all the following ones
		for(i = 0; i < list.size(); i++)
		{
			s1 = (String)list.elementAt(i);

			// Do all of the elements against every other
			for(j = i+1; j < list.size(); j++)
			{
				s2 = (String)list.elementAt(j);

				// Determine whether there is an extension and compute value
				if(null == workingExt)
				{
					v1 = Integer.parseInt(s1.substring(baseLen));
					v2 = Integer.parseInt(s2.substring(baseLen));
				}
				else
				{
					v1 = Integer.parseInt(s1.substring(baseLen,s1.indexOf(workingExt)));
					v2 = Integer.parseInt(s2.substring(baseLen,s2.indexOf(workingExt)));
				}

				// Bump the current pointer to the new number if its less
				if(v1 < v2)
				{
					list.setElementAt(s2,i);
					list.setElementAt(s1,j);
					// Tracks the new element at position i for the following comparisons.
					s1 = s2;            // Since walking down the list use it to prevent extraneous elementAt
				}
			}
		}

		return list;
	}


	/**
	 * Returns a <code>String</code> representation of this <code>FileHandler</code>.
	 * @return a <code>String</code> containing the contents of this <code>Object</code>.
	 */
	public
		String toString()
	{
		// Get start of the message from parent class
		String msg = super.toString();

		// Put together the handler specific information
		msg = msg + ", file=" + workingName
				+ ", files=" + getMaxFiles()
				+ ", fileSize=" + getMaxFileSize();

		return (msg);
	}


	/**
	 * Write the <code>LogEvent</code>.
	 * @param 	le		a <code>LogEvent</code> representing a logging event.
	 * @exception	java.lang.Exception		if an error occurs.
	 */
	public
		void write(LogEvent le) throws Exception
	{
		synchronized( deviceLock )
		{
			// open may roll over or reopen the file before every write, so the size check happens
			// per event.
			open();

			String msg = getFormatter().format(le);
			bWriter.write(msg,0,msg.length());
			bWriter.write(lineSeparator,0,lineSeparatorLength);
			bWriter.flush();

			// Counts characters rather than encoded bytes and leaves out the line separator, so
			// the file can grow somewhat past the limit before roll-over.
			fileSize += msg.length();
		}
	}


	/**
	 * Write the header to the file.
	 * @exception	java.lang.Exception		if an error occurs.
	 */
	protected
		void writeHeader() throws Exception
	{
		// Do we need a header?
		String header = getFormatter().getHeader();
		if(null != header)
		{
			bWriter.write(header,0,header.length());
			bWriter.flush();

			// The header length is added to the size read from disk when the file was opened.
			fileSize += header.length();
		}
	}


} // End FileHandler class
