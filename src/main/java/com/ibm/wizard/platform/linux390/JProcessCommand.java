/*
 * Runs one external command on a thread that the constructor starts, and keeps its output and exit
 * code in static fields shared by every instance, so each new command replaces the results of the
 * one before. When waitBoolean is set, run reads stdout and stderr to their end, waits for exit,
 * keeps the stderr text for a non-zero code and the stdout text otherwise, and tells the listener.
 * Without waiting, the chosen stream is read live and the listener is not called. An exception
 * while launching or waiting sets code 20 and the exception text, and the listener is told in
 * either mode.
 */
package com.ibm.wizard.platform.linux390;

import com.ibm.wizard.platform.linuxppc.JProcessListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

public class JProcessCommand implements Runnable {

	private static String dataString;
	private static int returnCode;
	private static int processReturnCode;

	private static Thread runner;
	private String[] args;
	private String[] env;
	private boolean waitBoolean;
	private JProcessListener caller;

	public JProcessCommand( JProcessListener jProcess, String[] argArray, String[] envArray, boolean aBoolean) throws IllegalArgumentException{

		if (argArray == null || argArray.length == 0 || jProcess == null) {
			throw new IllegalArgumentException();

		}

		this.caller = jProcess;
		this.args = argArray;
		this.env = envArray;
		this.waitBoolean = aBoolean;

		// The thread starts before the constructor returns, so run may already be under way when
		// the caller gets the object.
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

			// Reset because these static fields still hold the previous command's results.
			returnCode = 0;
			processReturnCode = 0;
			BufferedReader data;

			Process process = Runtime.getRuntime().exec(args,env);
			String[] captured = null;

		  	// drainOutput reads both pipes to their end before waitFor, so the child cannot stall
		  	// on a full pipe while this thread waits for it.
		  	if( waitBoolean ) {
				captured = drainOutput( process );
				returnCode = process.waitFor();
			}
		  	else {
				try {
					// Just after exec the child has usually not exited, so exitValue throws and
					// the code is taken as 0; stdout is then read live below until the child
					// closes it.
					returnCode = process.exitValue();
				}
				catch ( IllegalThreadStateException e ) {
					returnCode = 0;
				}
		  	}

		  	StringBuffer buf = new StringBuffer();
		  	String line = null;

		  	if( returnCode != 0 ) {
		  		// For a non-zero code the error text becomes the data; a command that exits with 2
		  		// reports its stderr.
		  		data = new BufferedReader( captured != null ? (Reader) new StringReader( captured[1] ) : new InputStreamReader( process.getErrorStream() ) );
		  	}
		  	else {
		  		data = new BufferedReader( captured != null ? (Reader) new StringReader( captured[0] ) : new InputStreamReader( process.getInputStream() ) );
		  	}

		  	try {
			  	while( (line = data.readLine()) != null ) {
			  		// Lines are rejoined with the platform separator, so "a\nb" with no final
			  		// newline comes back as "a\nb\n" on Linux.
			  		buf.append( line+(System.getProperty("line.separator"))	);
			    }

			    dataString = buf.toString();
			    if( System.getProperty( "is.debug.linux390.jprocesscommand" ) != null || System.getProperty( "is.debug.linux.jprocesscommand" ) != null) {

					StringBuffer debugBuf = new StringBuffer();
				  	BufferedReader debugReader;
					String debugLine = null;

			    	debugReader = new BufferedReader( captured != null ? (Reader) new StringReader( captured[0] ) : new InputStreamReader( process.getInputStream() ) );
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
				caller.JProcessComplete(getData(),returnCode());
		    }
	  	}

		catch ( Exception e) {

			// 20 marks a command that could not be run or waited for; processReturnCode holds 20
			// only here and 0 otherwise.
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

	/**
	 * Reads stderr on a second thread while this thread reads stdout, then joins, so result[0] is
	 * all of stdout and result[1] all of stderr; an IOException on stdout propagates, one on
	 * stderr leaves "".
	 */
	private static String[] drainOutput( final Process process ) throws Exception {
		final String[] result = new String[2];
		Thread errReader = new Thread() {
			public void run() {
				try {
					result[1] = readAll( process.getErrorStream() );
				}
				catch ( IOException e ) {
					result[1] = "";
				}
			}
		};
		errReader.start();
		result[0] = readAll( process.getInputStream() );
		errReader.join();
		return result;
	}

	private static String readAll( InputStream in ) throws IOException {
		BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );
		StringBuffer buf = new StringBuffer();
		String line = null;
		while( (line = reader.readLine()) != null ) {
			buf.append( line+(System.getProperty("line.separator")) );
		}
		return buf.toString();
	}

	public static boolean isAlive() {
		return runner != null && runner.isAlive();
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
		if( runner != null && runner.isAlive() ) {
			Thread.yield();
		}

	}

	/**
	 * Only drops the reference so isAlive turns false; the thread and the child keep running.
	 */
	public static void killThread() {
		if( runner != null && runner.isAlive() ) {
				runner = null;
		}
	}
}
