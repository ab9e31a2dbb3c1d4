/*
 * Runs one command with Runtime.exec on a thread the constructor starts, collects its output and
 * passes output and exit code to a JProcessListener. The result fields and runner are static, so
 * they hold the most recent command's values across all instances. run hands them to the listener
 * through getData and returnCode.
 */
package com.ibm.wizard.platform.linuxppc;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class JProcessCommand implements Runnable {
	private static String dataString;
	private static int returnCode;
	private static int processReturnCode;
	private static Thread runner;
	private String[] args;
	private String[] env;
	private JProcessListener caller;
	private boolean waitBoolean;

	/**
	 * A null listener or a null or empty argument array is rejected before any thread starts.
	 */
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
			// Without waiting, exitValue throws IllegalThreadStateException if the process has not
			// ended yet, and the outer catch then reports code 20.
			if(waitBoolean)	{
				returnCode = process.waitFor();
			} else {
				returnCode = process.exitValue();
			}
			
			String data = null;
			BufferedReader	reader;
			
			// On failure the error stream is reported instead of standard output
			if(returnCode != 0) {
				 reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));	
			} else {
				 reader = new BufferedReader(new InputStreamReader(process.getInputStream()));	
			}
			StringBuffer sb = new StringBuffer();
			try
			{
				// Each line gets the platform separator appended, e.g. lines a and b give "a\nb\n"
				// on Linux.
				while ((data = reader.readLine()) != null) {
					sb.append( data+ System.getProperty("line.separator"));
				}
			
				dataString = sb.toString();
					
				if (System.getProperty("is.debug.linuxppc.jprocesscommand") != null ||
					System.getProperty("is.debug.linux.jprocesscommand") != null) {
					sb = new StringBuffer();
					reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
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

			// On success the listener is called only when waiting was requested; the failure path
			// below always calls it.
			if(waitBoolean) {
		 		caller.JProcessComplete(getData(), returnCode());
		 	}
		 	
		} catch(Exception e) {
			// 20 marks that the process could not be run or waited for, and the exception text
			// becomes the data.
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
		if (runner.isAlive()) {
			Thread.yield();
		} 
	} 

	public static void killThread() {
		if (runner.isAlive()) {
			runner = null;
		} 
	}
}
