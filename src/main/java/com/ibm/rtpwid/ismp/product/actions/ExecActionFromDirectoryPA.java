package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.rtpwid.os400.Os400CmdCall;
import com.ibm.rtpwid.util.CommandLineParser;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.InvalidCommandLineException;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.wizard.service.file.FileService;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Product action that runs an external command during install, uninstall or replace, optionally
 * from a given working directory, and captures its output to files.
 */
public class ExecActionFromDirectoryPA extends ProductAction implements Runnable 
{
	/**
	 * install time
	 */
	public static final int INSTALLTIME									= 0;

	/**
	 * uninstall time
	 */
	public static final int UNINSTALLTIME								= 1;

	/**
	 * install and uninstall time
	 */
	public static final int INSTALLANDUNINSTALLTIME				= 2;

	/**
	 * replace time
	 */
	public static final int REPLACETIME									= 3;

	/**
	 * install and replace time
	 */
	public static final int INSTALLANDREPLACETIME				= 4;

	/**
	 * uninstall and replace time	 
	 */
	public static final int UNINSTALLANDREPLACETIME			= 5;

	/**
	 * replace install and uninstall time	 
	 */
	public static final int INSTALLUNINSTALLANDREPLACETIME	= 6;

	// exec runtime properties
	private String command; 
	private String[] arguments; 
	private String stdoutDestination; 
	private String stderrDestination; 
	private boolean waitForCompletion; 
	private int runtime; 
	private boolean bundleExecutable; 

	private String[] createdDirsAndFiles;
	private com.installshield.util.ProcessExec processExec;
	private transient int status;

	private String executeDirectory;

	private ProcessStatus processStatus; 
	// used for process exit status
	private transient int returnValue; 


	// output flag indicators
	private final int CAPTURE_OUTPUT = 0; 
	private final int CAPTURE_ERROR = 1; 
	private String installStatusText = "";
	/**
	 * setInstallStatusText
	 * @param _installStatusText
	 */
	public void setInstallStatusText(String _installStatusText) {
	        installStatusText = _installStatusText;
	} /* setInstallStatusText */
	/**
	 * getInstallStatusText
	 * @return
	 */
	public String getInstallStatusText() {
	        return installStatusText;
	} /* getInstallStatusText */

			
	// possible status values
	public final int NOT_STARTED									= 0; 
	public final int STARTED												= 1; 
	public final int FINISHED												= 2; 

	/**
	 *	ExecActionFromDirectoryPA constructor
	 */
	public ExecActionFromDirectoryPA()
	{
		command = "";
		arguments = new String[ 0 ];
		stdoutDestination = "";
		stderrDestination = "";
		waitForCompletion = true;
		runtime = INSTALLTIME;
		bundleExecutable = false;
		createdDirsAndFiles = new String[ 0 ];
		processExec = null;
		status = NOT_STARTED;
		executeDirectory = "";
		processStatus = new ProcessStatus();
		returnValue = 0;
	}

	/**
	* build
	*/
	public void build( ProductBuilderSupport support )
	{
		try 
		{
			boolean ok = true;

			if ( bundleExecutable )
			{
				command = super.resolveString(command, "command", support);
				if ( command == null )
					ok = false;

				if ( ok )
				{
					File f = new File( command );
					if ( !f.exists() )
					{
						support.logEvent( this, "err", 
							"Executable: " + command + 
							" does not exist.  Unable to build" + getClass().getName());
						return;
					}
					// The resource key is the bean id plus the executable's file name;
					// getProcessRuntimeLocation and getRequiredBytes rebuild the same key, so all
					// three must stay in step.
					String resourceName = getBeanId() + File.separator + new File(com.installshield.util.FileUtils.normalizeFileName(command)).getName();
					support.putResource( command, resourceName );
				}
			}
			support.putClass(getClass().getName());

			// Nested and helper classes are added explicitly so they are packaged with the action
			// for use at install time.
			support.putClass( ( processOutputThreadClass == null 
				? ( processOutputThreadClass = getClass( "com.ibm.rtpwid.ismp.product.actions.ExecActionFromDirectoryPA$ProcessOutputThread" ) )
				: processOutputThreadClass ).getName() );

			support.putClass( ( processStatusClass == null 
				? ( processStatusClass = getClass( "com.ibm.rtpwid.ismp.product.actions.ExecActionFromDirectoryPA$ProcessStatus" ) )
				: processStatusClass ).getName() );


			support.putClass( ( commandLineParserClass == null 
				? ( commandLineParserClass = loadClass( "com.ibm.rtpwid.util.CommandLineParser" ) )
				: commandLineParserClass ).getName() );

			support.putClass( ( canonicalPathBuilderClass == null 
				? ( canonicalPathBuilderClass = loadClass( "com.ibm.rtpwid.util.CanonicalPathBuilder" ) )
				: canonicalPathBuilderClass ).getName() );

			support.putClass( ( invalidCommandLineExceptionClass == null 
				? ( invalidCommandLineExceptionClass = loadClass( "com.ibm.rtpwid.util.InvalidCommandLineException" ) )
				: invalidCommandLineExceptionClass ).getName() );

		} catch( Exception e ) {
			support.logEvent( this, "err", "Unable to build " + 
				getClass().getName() );
			return;
		}
	}


	static Class getClass( String name )
	{
		try 
		{
			return Class.forName( name );
		} catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}



	/**
	 * create the output stream writer
	 * @param destination name to receive the results of the process
	 * @return OutputStreamWriter
	 */
	private OutputStreamWriter createOutputStreamWriter(String destination)
	{
		OutputStreamWriter writer = null;

		// Returns null for a null or empty destination or one with no "/" after normalizing; the
		// caller then echoes output to System.out.
		if ( destination != null && destination.length() > 0 )
		{
			destination = com.installshield.util.FileUtils.normalizeFileName(destination, '/');
			int ix = destination.lastIndexOf("/");
			if ( ix != -1 )
			{
				String f = destination.substring(0, ix + 1);
				File dir = new File( f );
				// Only the last directory level is created; a deeper missing parent makes the
				// writer fail and return null.
				if ( !dir.isDirectory() )
					dir.mkdir();
				try 
				{
					File file = new File( destination );
					writer = new OutputStreamWriter(new FileOutputStream(file));
				} catch( Exception e ) {
					writer = null;
					logEvent(this, "err", resolveString("$L(com.ibm.rtpwid.ismp.res.InstallTookit,ExecAction.error.dataWriteError)"));
					logEvent(this, "err", e);
				}
			}
		}
		return writer;
	}



	/**
	 * Execute an process and wait or not for results of process
	 * @param none
		 * @return none
	 */
	private void executeProcess() throws ProductException
	{
		try 
		{
			// Slot 0 holds the executable and the rest hold the resolved arguments, so the array
			// is one longer than arguments.
			String[] cmd = new String[ arguments.length + 1 ];
			if ( bundleExecutable ) cmd[0] = getProcessRuntimeLocation();
			else 
			{
				cmd[0] = resolveString(command);
				// On Windows the short path form avoids spaces in the executable path, which would
				// otherwise be split apart when the joined command line is parsed again below.
				if ( DGYUtil.getOSTag().equals("WIN") ) 
					cmd[0] = DGYUtil.getWin32Service().getShortPath( cmd[0]);
			}

			// filter command line
			for ( int i=1; i < cmd.length; i++ )
				cmd[ i ] = super.resolveString(arguments[ i - 1 ]);


			executeDirectory = super.resolveString(executeDirectory);
			File cd = new File( executeDirectory );
			// A working directory that does not exist falls back to null, which runs the process
			// in the installer's current directory.
			if ( !cd.exists() ) cd = null;

			String commandLine = "";
			// Empty pieces are dropped, so an argument that resolves to "" disappears instead of
			// leaving a double space.
			for (int i = 0; i < cmd.length; i++) 
			{
				if (cmd[i].length() > 0)
					commandLine = commandLine + cmd[i].toString() + " ";
			}
			commandLine = commandLine.trim();
			String[] ca = null;
			try 
			{
				CommandLineParser clp = new CommandLineParser();
				// The joined line is split again by CommandLineParser, so quoting inside arguments
				// decides the final argument boundaries.
				ca = clp.parse( commandLine, false );
			} catch( InvalidCommandLineException e ) {
				logEvent(this, "err", resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit,ExecAction.error.badCommandLine)"));
				logEvent(this, "err", e);
				throw new ProductException(e);
			}



			// mask the value following -password in the logged command line
			String logInfo = "";
			for (int i = 0; i < ca.length; i++) 
			{
				if (i > 0) 
				{
					// Any token that follows "-password", in any case, is replaced by asterisks in
					// the log only; the real value is still passed to the process.
					if ( (ca[i - 1].trim()).equalsIgnoreCase("-password") ) 
					{
						logInfo = logInfo + "******** ";
					} 
					else 
						logInfo = logInfo + ca[i] + " ";
				} 
				else 
					logInfo = logInfo + ca[i] + " ";
			}
			logEvent(this, "dbg", "Executing A Command From Directory:" + logInfo);

			if ( DGYUtil.isOs400() )
			{
				// On OS/400 the command runs through QSH instead of Runtime.exec, and
				// processStatus is marked started when this method ends.
				processOs400ShellCommand( ca, logInfo );
				return;
			}

			Process process = Runtime.getRuntime().exec(ca, null, cd);
			status = STARTED;

			try 
			{
				// Short pause after launch before the process is reported as started to a waiting
				// caller.
				Thread.sleep( 500 );
			} catch( InterruptedException e ){
			}

			if ( processStatus != null ) processStatus.setProcessStarted();

			// Both streams are drained on separate threads, so the process cannot block on a
			// full pipe; joining them ensures the output files are complete before the exit
			// value is read.
			ProcessOutputThread out;
			ProcessOutputThread err;
			(out = new ProcessOutputThread( this, process.getInputStream(), CAPTURE_OUTPUT)).start();
			(err = new ProcessOutputThread( this, process.getErrorStream(), CAPTURE_ERROR)).start();
			if ( waitForCompletion )
			{
				process.waitFor();
				out.join();
				err.join();
				returnValue = process.exitValue();
				status = FINISHED;
			}
		} catch( ProductException e ) {
			throw e;
		} catch( Exception e ) {
			logEvent(this, "err", resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, ExecAction.error.badCommandExection)"));
			logEvent(this, "err", e);
			throw new ProductException(e);
		} finally {
			if ( processStatus != null ) processStatus.setProcessStarted();
		}
	}

	private static String replaceText( String text, String from, String to )
	{
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int ix;
		while ( ( ix = text.indexOf( from, start ) ) != -1 )
		{
			sb.append( text.substring( start, ix ) ).append( to );
			start = ix + from.length();
		}
		return sb.append( text.substring( start ) ).toString();
	}

	private static String quoteShellArgument( String arg )
	{
		return "'" + replaceText( arg, "'", "'\\''" ) + "'";
	}


	/**
	 * get the arguments 
	 * @return arguments String[]
	 */
	public String[] getArguments()
	{
		return this.arguments;
	}


	/**
	 * get the command 
	 * @param none
		 * @return string containing command
	 */
	public String getCommand()
	{
		return this.command;
	}
	
	
	/**
	 * Get the location of runtime process
	 * @param none
		 * @return string containing runtime location
	 */
	private String getProcessRuntimeLocation() throws com.installshield.wizard.service.ServiceException
	{
		String executePath = null;
		String fileName = com.installshield.util.FileUtils.normalizeFileName( command );
		File f = new File( fileName );
		fileName = f.getName();

		try 
		{
			// Extracts the bundled executable to a temp file and marks it executable before it is
			// run.
			java.net.URL url = getResource(getBeanId() + File.separator + fileName);
			executePath = com.installshield.util.FileUtils.createTempFile(url, com.installshield.util.FileUtils.getName(fileName) );
			
			FileService fileService = (FileService) getServices().getService( "fileService" );
			fileService.setFileExecutable( executePath );
		}
		catch (IOException ex)
		{
			throw new com.installshield.wizard.service.ServiceException(
				315, "cannot extract executable " + fileName + ": " + ex );
		}

		return( executePath);
	}


	/**
	 * get required bytes 
	 * @return RequiredBytesTable
	 */
	public RequiredBytesTable getRequiredBytes() throws ProductException
	{
		RequiredBytesTable table = new RequiredBytesTable();
		try 
		{
			if ( bundleExecutable )
			{
				java.net.URL url = getResource(getBeanId() + File.separator + 
					new File(com.installshield.util.FileUtils.normalizeFileName(command)).getName() );
				// Only "file" and "ismpfile" resources are counted; any other protocol adds no
				// bytes.
				if ( url.getProtocol().equals("file") )
					table.addBytes( getProductTree().getInstallLocation( this ), new File( url.getFile() ).length() );
				else if ( url.getProtocol().equals("ismpfile") )
					table.addBytes( getProductTree().getInstallLocation( this ), new File( com.installshield.util.URLUtils.decode(url.getFile()) ).length() );
			}
		} catch( Exception e ) {
			logEvent(this, "err", e);
		}
		return table;
	}

	private void processOs400ShellCommand( String[] commandLineArguments, String logInfo )
	{
		String commandText = "";
		for ( int i = 0; i < commandLineArguments.length; i++ )
			commandText += quoteShellArgument( commandLineArguments[ i ] ) + " ";

		AS400 system = DGYUtil.getAS400();
		FileService fileservice = DGYUtil.getFileService();

		String stdout = resolveString(stdoutDestination);
		String stderr = resolveString(stderrDestination);
		try { fileservice.deleteFile( stdout ); }
			catch( Exception e ) {}
		try { fileservice.deleteFile( stderr ); }
			catch( Exception e ) {}

		try
		{
			Os400CmdCall aCmd = null;
			try 
			{
				aCmd = new Os400CmdCall( new CommandCall( system ) );
				// Sets QIBM_MULTI_THREADED to Y for the job before QSH is started.
				aCmd.runCmd( "QSYS/ADDENVVAR ENVVAR('QIBM_MULTI_THREADED') VALUE('Y')" );
			}catch( Exception e ){
				logEvent(this, "err", "Exception setting environment var: " + e.getMessage() );
				MessageTrace.traceException(e);
			}

			try 
			{
				// Output files are created beforehand with CCSID 819 so redirected text is written
				// in that code page.
				String cmd = "touch -C 819 " + stdout;
				// A stderr destination starting with "&" is a redirection to another descriptor,
				// not a file, so it is not created with touch.
				if ( !stderr.startsWith("&") ) cmd += ";touch -C 819 " + stderr;
				// If setting the environment variable failed, aCmd is still null here, and this
				// call is caught as an exception.
				aCmd.runCmd( "QSYS/QSH CMD('" + cmd + "')" );
			}catch( Exception e ){
				logEvent(this, "err", "Exception creating output files: " + e.getMessage() );
				MessageTrace.traceException(e);
			}


      if ( !stdout.equals("")) { commandText += " >" + stdout; logInfo += " >" + stdout; }
      if ( !stderr.equals("")) { commandText += " 2>" + stderr; logInfo += " 2>" + stderr; }

			// The second command string, with the password masked, is passed for logging in place
			// of the real one.
			aCmd.runCmd( "QSYS/QSH CMD('" + replaceText( commandText, "'", "''" ) + "')", "QSYS/QSH CMD('"+logInfo+"')" );
		} catch( Exception e ) {
			logEvent(this, "err", "Exception running command: " + e.getMessage() );
			MessageTrace.traceException(e);
		}
		status = FINISHED;
	}


	/**
	 * get the return value
	 * @param none
		 * @return int returnValue
	 */
	public int getReturnValue()
	{
		return this.returnValue;
	}


	/**
	 * get the run time 
	 * @param none
		 * @return int runtime
	 */
	public int getRuntime()
	{
		return this.runtime;
	}

        
	/**
	 * get the status 
	 * @param none
		 * @return int status
	 */
	public int getStatus()
	{
		return this.status;
	}


	/**
	 * get the directory for the execution
	 * @param none
		 * @return String executeDirectory
	 */
	public String getExecuteDirectory()
	{
		return this.executeDirectory;
	}


	/**
	 * get the stderr
	 * @param none
		 * @return String stderr file name
	 */
	public String getStderrDestination()
	{
		return this.stderrDestination;
	}

	/**
	 * get the stdout
	 * @param none
		 * @return String stdout file name
	 */
	public String getStdoutDestination()
	{
		return this.stdoutDestination;
	}


	/**
	 *  Runs the command at install time when the selected runtime includes install.
	 *  When not waiting for completion the command runs on its own thread and this
	 *  method returns once the process has been started.
	 * 
	 * @param support product action support
	 * @throws ProductException
	*/
	public void install(
			ProductActionSupport support) throws ProductException 
	{
		// runtime + 1 is a bit set: 1 install, 2 uninstall, 4 replace
		int currentRuntime = runtime + 1;
		// Runtime constants 0..6 plus one give 1 install, 2 uninstall, 3 install+uninstall, 4
		// replace, 5 install+replace, 6 uninstall+replace, 7 all three; bit 1 selects install.
		if ( (currentRuntime & 1) != 1 ) return;
		status = NOT_STARTED;
		if ( !waitForCompletion )
		{
			Thread thread = new Thread( ExecActionFromDirectoryPA.this );
			thread.setPriority( Thread.NORM_PRIORITY );
			thread.start();
			// Blocks until executeProcess on the other thread marks the process started; the
			// mark is also set if that call fails.
			while( !processStatus.getProcessStarted() )
			{
				try 
				{
					Thread.sleep( 300 );
				} catch( InterruptedException e ){
				}
			}
			return;
		}
		support.getOperationState().setStatusDetail(resolveString(installStatusText));
		executeProcess();
	}

	/**
	 *  Runs the command at replace time when the selected runtime includes replace.
	 *  When not waiting for completion the command runs on its own thread and this
	 *  method returns once the process has been started.
	 * 
	 * @param support product action support
	 * @throws ProductException
	*/
	public void replace(
			ProductActionSupport support) throws ProductException 
	{
		int currentRuntime = runtime + 1;
		// Bit 4 of runtime + 1 selects replace, so runtime 3, 4, 5 and 6 run here.
		if ( (currentRuntime & 4) != 4 ) return;
		status = NOT_STARTED;
		if ( !waitForCompletion )
		{
			Thread thread = new Thread( ExecActionFromDirectoryPA.this );
			thread.setPriority( Thread.NORM_PRIORITY );
			thread.start();
			while( !processStatus.getProcessStarted() ) 
			{
				try 
				{
					Thread.sleep( 300 );
				} catch( InterruptedException e ){
				}
			}
			return;
		}
		support.getOperationState().setStatusDetail(resolveString(installStatusText));
		executeProcess();
	}

	/**
	 * get whether the executable is bundled
	 * @param none
		 * @return boolean bundleExecutable
	 */
	public boolean isBundleExecutable()
	{
		return this.bundleExecutable;
	}


	/**
	 * get wait for completion
	 * @param none
		 * @return boolean waitForCompletion
	 */
	public boolean isWaitForCompletion()
	{
		return this.waitForCompletion;
	}


	/**
	 * perform process output processing for the error stream
	 * @param data error stream of the process
		 * @return none
	 */
	protected void processErrorData( InputStream data )
	{
		writeData( data, resolveString(stderrDestination) );
	}


	/**
	 * perform process output processing for the out stream
	 * @param data output stream of the process
		 * @return none
	 */
	protected void processOutputData( InputStream data )
	{
		writeData( data, resolveString(stdoutDestination) );
	}


	/**
	 * runnable interface implementation
	 * @param none
		 * @return none
	 */
	public void run()
	{
		try 
		{
			executeProcess();
		} catch( ProductException e ) {
			logEvent(this, "err", resolveString("$L(com.ibm.ws.install.resourcebundle.WSResourceBundle,install.INST0009E)"));
			logEvent(this, "err", e);
		}
	}


	/**
	 * set the arguments String[]
	 * @param String[] args
	 */
	public void setArguments( String[] args )
	{
		this.arguments = args;
	}


	/**
	 * set whether the executable is bundled
	 * @param boolean exec
	 */
	public void setBundleExecutable( boolean exec )
	{
		this.bundleExecutable = exec;
	}

	/**
	 * set the process command String
	 * @param String command
	 */
	public void setCommand( String command )
	{
		this.command = command;
	}


	/**
	 * set the location for the execution 
	 * @param String directory
	 */
	public void setExecuteDirectory( String directory )
	{
		this.executeDirectory = directory;
	}


	/**
	 * set the runtime int
	 * @param int runtime
	 */
	public void setRuntime( int runtime )
	{
		this.runtime = runtime;
	}


	/**
	 * set the return value
	 * @param int returnValue
	 */
	public void setReturnValue( int returnValue )
	{
		this.returnValue = returnValue;
	}


	/**
	 * set the stderr value
	 * @param String stderr destination
	 */
	public void setStderrDestination( String destination )
	{
		this.stderrDestination = destination;
	}


	/**
	 * set the stdoutDestination value
	 * @param String stdout destination
	 */
	public void setStdoutDestination( String destination )
	{
		this.stdoutDestination = destination;
	}


	/**
	 * set the wait for completion value
	 * @param boolean 
	 */
	public void setWaitForCompletion( boolean wait )
	{
		this.waitForCompletion = wait;
	}


	/**
	 *  Runs the command at uninstall time when the selected runtime includes uninstall.
	 *  When not waiting for completion the command runs on its own thread.
	 * 
	 * @param support product action support
	 * @throws ProductException
	*/
	public void uninstall(ProductActionSupport support
			) throws ProductException 
	{
		int currentRuntime = runtime + 1;
		// Bit 2 of runtime + 1 selects uninstall, so runtime 1, 2, 5 and 6 run here.
		if ( (currentRuntime & 2) != 2 ) return;
		status = NOT_STARTED;
		// Unlike install and replace, this does not wait for the process to start before
		// returning.
		if ( !waitForCompletion )
		{
			Thread thread = new Thread( ExecActionFromDirectoryPA.this );
			thread.setPriority( Thread.MIN_PRIORITY );
			thread.start();
		} else {
			support.getOperationState().setStatusDetail(resolveString(installStatusText));
			executeProcess();
		}
	}


	/**
	 * write the indicated data out to the destination
	 * @param in InputStream
	 * @param destination String
	 * @return none
	 */
	private void writeData( InputStream in, String destination )
	{
		try 
		{
			OutputStreamWriter out = createOutputStreamWriter( destination );
			InputStreamReader inReader = new InputStreamReader( in );

			char[] chars = new char[ 1024 ];
			int count = 0;
			CharArrayWriter caw = new CharArrayWriter();
			// Whole stream is buffered in memory before writing, so output size is bounded only by
			// heap.
			while((count = inReader.read(chars, 0, chars.length)) != -1)
					caw.write(chars, 0, count);

			if ( out != null )
			{
				caw.writeTo( out );
				out.close();
			}
			else
			{
				System.out.print( caw.toCharArray() );
			}

			caw.close();
			inReader.close();
			in.close();
		} catch( Exception e ) {
			logEvent(this, "err", resolveString("$L(com.ibm.rtpwid.ismp.res.InstallTookit,ExecAction.error.dataWriteError)"));
			logEvent(this, "err", e);
		}
	}

	static Class loadClass( String className )
	{
		try 
		{
			return Class.forName( className );
		} catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	static Class processOutputThreadClass;
	static Class processStatusClass;

	/**
	 * Flag shared between the launching thread and the one polling it, so both accessors are
	 * synchronized.
	 */
	class ProcessStatus
	{
		public synchronized boolean getProcessStarted()
		{
			return processStarted;
		}
		public synchronized void setProcessStarted()
		{
			processStarted = true;
		}
		boolean processStarted = false;
	}


	static Class commandLineParserClass;
	static Class canonicalPathBuilderClass;
	static Class invalidCommandLineExceptionClass;

	static class ProcessOutputThread extends Thread 
	{
		private final ExecActionFromDirectoryPA owner;

		public void run() 
		{
			if (stream != null && type == owner.CAPTURE_OUTPUT) 
			{
				owner.processOutputData( stream );
			} else if (stream != null && type == owner.CAPTURE_ERROR) 
			{
				owner.processErrorData( stream );
			}
		}

		public ProcessOutputThread( ExecActionFromDirectoryPA owner, InputStream stream, int type ) 
		{
			this.owner = owner;
			// Invalid type -1 and a null stream make run do nothing until both are set.
			this.type = -1;
			this.stream = null;
			this.stream = stream;
			this.type = type;
		}
		private int type;
		private InputStream stream;
	}
}
