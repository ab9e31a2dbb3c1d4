/*
 * Runs one external command on a thread that the constructor starts and keeps its output and exit
 * code in static fields, shared by every instance, so each new command overwrites the last one's
 * results. In waiting mode two threads copy stdout and stderr into buffers while this thread waits
 * for exit; the stderr text is kept for a non-zero code and the stdout text otherwise, and the
 * listener is told. Without waiting, the chosen stream is read live and the listener is not
 * called. A failure to start or wait sets code 20 and the exception text.
 */
package com.ibm.wizard.platform.linuxppc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

public class JProcessCommand implements Runnable {
	private static String dataString;
	private static int returnCode;
	private static int processReturnCode;
	private static Thread runner;
	private String[] args;
	private String[] env;
	private JProcessListener caller;
	private boolean waitBoolean;

	public JProcessCommand(JProcessListener newCaller, String[] newArgs, String[] newEnv, boolean newWaitBoolean) throws IllegalArgumentException {
		if(newArgs == null || newArgs.length == 0 || newCaller == null) {
			throw new IllegalArgumentException();
		}
		
		caller = newCaller;
		args = newArgs;
		env = newEnv;
		waitBoolean = newWaitBoolean;
		runner = new Thread(this);
		runner.start();
	}

	public void run() {
		try {
			if (System.getProperty("is.debug.linuxppc.jprocesscommand") != null ||
			System.getProperty("is.debug.linux.jprocesscommand") != null) {
				for (int i=0;i<args.length;++i)	{
					System.out.println("args"+i+" = " +args[i]) ;
				}
			}	
			returnCode = 0;
			processReturnCode = 0;
			Process process = Runtime.getRuntime().exec(args, env);
			StringBuffer outBuffer = null;
			StringBuffer errBuffer = null;
			if(waitBoolean)	{
				outBuffer = new StringBuffer();
				errBuffer = new StringBuffer();
				// Both pipes are drained while waitFor blocks, so the child cannot stall on a full
				// pipe buffer.
				Thread outThread = drainStream(process.getInputStream(), outBuffer);
				Thread errThread = drainStream(process.getErrorStream(), errBuffer);
				returnCode = process.waitFor();
				// Joined after waitFor because the drain threads may still be copying the last
				// bytes after the child exits; reading the buffers earlier could miss output.
				outThread.join();
				errThread.join();
			} else {
				try {
					// exitValue throws while the child runs, the usual case just after exec, so
					// the code is taken as 0 and stdout is read live below until the child closes
					// it.
					returnCode = process.exitValue();
				} catch (IllegalThreadStateException e) {
					returnCode = 0;
				}
			}
			
			String data = null;
			BufferedReader	reader;
			
			// On failure the error stream is reported instead of standard output
			if(returnCode != 0) {
				 reader = new BufferedReader(errBuffer != null ? new StringReader(errBuffer.toString()) : new InputStreamReader(process.getErrorStream()));	
			} else {
				 reader = new BufferedReader(outBuffer != null ? new StringReader(outBuffer.toString()) : new InputStreamReader(process.getInputStream()));	
			}
			StringBuffer sb = new StringBuffer();
			try
			{
				while ((data = reader.readLine()) != null) {
					// Lines are rejoined with the platform separator, so output "x" with no final
					// newline becomes "x\n" on Linux.
					sb.append( data+ System.getProperty("line.separator"));
				}
			
				dataString = sb.toString();
					
				if (System.getProperty("is.debug.linuxppc.jprocesscommand") != null ||
					System.getProperty("is.debug.linux.jprocesscommand") != null) {
					sb = new StringBuffer();
					// The debug output always shows stdout, even when dataString holds stderr.
					reader = new BufferedReader(outBuffer != null ? new StringReader(outBuffer.toString()) : new InputStreamReader(process.getInputStream()));
					while ((data = reader.readLine()) != null)
						sb.append( data+ System.getProperty("line.separator"));
					System.out.println("Debug RC = " +returnCode +" Output = "+sb.toString());
				}
			}
			catch(Exception e)
			{
				dataString="Process Returned RC " +returnCode;
				if (System.getProperty("is.debug.linuxppc.jprocesscommand") != null ||
					System.getProperty("is.debug.linux.jprocesscommand") != null) {
					System.out.println("In inner nulldata process RC = " +dataString);
				}
			}	

			if(waitBoolean) {
		 		caller.JProcessComplete(getData(), returnCode());
		 	}
		 	
		} catch(Exception e) {
			// 20 marks a command that could not be run or waited for; processReturnCode is
			// otherwise only ever 0.
			returnCode = 20;
			processReturnCode = 20;
			dataString = e.toString();			
			caller.JProcessComplete(getData(), returnCode());
			if (System.getProperty("is.debug.linuxppc.jprocesscommand") != null ||
				System.getProperty("is.debug.linux.jprocesscommand") != null) {
				System.out.println("In outer nulldata process RC = " +dataString);
			}
		}
		
		if (runner != null) {
			runner = null;
		}
	}
					
	public static boolean isAlive() {
		return runner != null && runner.isAlive();
	}

	/**
	 * Copies the stream in chunks of up to 4096 chars until end of stream; a read error ends the
	 * copy and keeps what was read so far.
	 */
	private static Thread drainStream(final InputStream in, final StringBuffer buffer) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					InputStreamReader r = new InputStreamReader(in);
					char[] chunk = new char[4096];
					int n;
					while ((n = r.read(chunk)) != -1) {
						buffer.append(chunk, 0, n);
					}
				} catch (IOException e) {
				}
			}
		});
		t.start();
		return t;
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
		if (runner != null && runner.isAlive()) {
			Thread.yield();
		} 
	} 

	/**
	 * Only drops the reference so isAlive turns false; the thread and the child keep running.
	 */
	public static void killThread() {
		if (runner != null && runner.isAlive()) {
			runner = null;
		} 
	}
}
