/*
 * Runs an external command on its own thread and hands the command's text output and exit code to
 * a JProcessListener. The constructor checks its arguments and starts the thread at once. run
 * executes the command and collects stdout when the exit code is 0, or stderr otherwise, then
 * calls JProcessComplete if the wait flag is set. Results are held in static fields, so all
 * instances share them and the static getters show whichever run wrote last.
 */
package com.ibm.wizard.platform.linux390;

import com.ibm.wizard.platform.linuxppc.JProcessListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;

public class JProcessCommand implements Runnable {

	/**
	 * Static, so it holds the collected output of the latest run across all instances.
	 */
	private static String dataString;
	private static int returnCode;
	private static int processReturnCode;

	/**
	 * The thread started by the most recent constructor; run sets it to null as its last step.
	 */
	private static Thread runner;
	private String[] args;
	private String[] env;
	private boolean waitBoolean;
	private JProcessListener caller;

	public JProcessCommand( JProcessListener jProcess, String[] argArray, String[] envArray, boolean aBoolean) throws IllegalArgumentException{

		// Rejects an empty command or a missing listener before any thread starts, so run can rely
		// on both.
		if (argArray == null || argArray.length == 0 || jProcess == null) {
			throw new IllegalArgumentException();

		}

		this.caller = jProcess;
		this.args = argArray;
		this.env = envArray;
		this.waitBoolean = aBoolean;

		// Starting here makes the command asynchronous, so callers block on their listener rather
		// than on the constructor.
		runner = new Thread( this );
	    runner.start();
	}

	public void run() {

		try {

			if( System.getProperty( "is.debug.linux390.jprocesscommand" ) != null || System.getProperty( "is.debug.linux.jprocesscommand" ) != null) {

				for(int i = 0; i < args.length; i++){
					System.out.println("args" + i + " = " + args[i]);
				}
			}

			returnCode = 0;
			processReturnCode = 0;
			BufferedReader data;

			// args goes straight to exec, e.g. {"sh","-c","mount"}; a null env makes the child
			// inherit this process's environment.
			Process process = Runtime.getRuntime().exec(args,env);

		  	if( waitBoolean ) {
				returnCode = process.waitFor();
			}
		  	else {
				// If the process is still running, exitValue throws IllegalThreadStateException,
				// which the outer catch reports as code 20.
				returnCode = process.exitValue();
		  	}

		  	StringBuffer buf = new StringBuffer();
		  	String line = null;

		  	// A nonzero exit, e.g. 1, sends the listener the error-stream text instead of normal
		  	// output.
		  	if( returnCode != 0 ) {
		  		data = new BufferedReader( new InputStreamReader( process.getErrorStream() ) );
		  	}
		  	else {
		  		data = new BufferedReader( new InputStreamReader( process.getInputStream() ) );
		  	}

		  	try {
			  	while( (line = data.readLine()) != null ) {
			  		// Every line ends with the platform separator, which is why callers such as
			  		// locateExecutable trim the last newline.
			  		buf.append( line+(System.getProperty("line.separator"))	);
			    }

			    dataString = buf.toString();
			    if( System.getProperty( "is.debug.linux390.jprocesscommand" ) != null || System.getProperty( "is.debug.linux.jprocesscommand" ) != null) {

					StringBuffer debugBuf = new StringBuffer();
				  	BufferedReader debugReader;
					String debugLine = null;

			    	debugReader = new BufferedReader( new InputStreamReader( process.getInputStream() ) );
			    	while( (debugLine = debugReader.readLine()) != null ) {
			    		debugBuf.append( debugLine+(System.getProperty("line.separator"))	);
			    	}
			    	System.out.println("Debug RC = " + returnCode + " Output = " + debugBuf.toString());
			    }
		    }

		    catch ( Exception e ) {

				dataString = "Process Returned RC " + returnCode;
				if( System.getProperty( "is.debug.linux390.jprocesscommand" ) != null || System.getProperty( "is.debug.linux.jprocesscommand" ) != null) {
		    		System.out.println("In inner nulldata process RC = " + dataString);
			  	}
		    }

		    if( waitBoolean ) {
				// On success the listener is told only in waiting mode, whereas the outer catch
				// tells it in either mode.
				caller.JProcessComplete(getData(),returnCode());
		    }
	  	}

		catch ( Exception e) {

			// 20 marks a failure to launch or wait, and the exception text becomes the data.
			returnCode = 20;
			processReturnCode = 20;
			dataString = e.toString();
			caller.JProcessComplete(getData(),returnCode());

			if( System.getProperty( "is.debug.linux390.jprocesscommand" ) != null || System.getProperty( "is.debug.linux.jprocesscommand" ) != null) {
			   	System.out.println("In outer nulldata process RC = " + dataString);
		    }
		}

		if( runner != null ) {
			runner = null;
		}
	}

	public static boolean isAlive() {
		return runner.isAlive();
	}

	public static int processReturnCode() {
		return processReturnCode;
	}

	public static int returnCode() {
		return returnCode;
	}

	public static String getData() {
		return dataString;
	}

	public static void yieldThread() {
		if( runner.isAlive() ) {
			Thread.yield();
		}

	}

	public static void killThread() {
		if( runner.isAlive() ) {
				runner = null;
		}
	}
}
