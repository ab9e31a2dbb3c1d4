package com.ibm.rtpwid.util;

import java.io.IOException;

/*
 * Class to take care of running a sub process
 */
public class RunExec {

	/**
	 * The delay in ms before each command starts. 0 or less means no delay.
	 */
	private int timeout=0;
	
	private RunExecOutputSink m_sink = null;

	/**
	 * Each argument becomes one element of the command array, and the process is run waiting for
	 * it to finish.
	 */
	public static void main(String[] args) {
		RunExec re = new RunExec();

		System.out.println("Main DEBUG:  calling exec()");

		RunExecResult reResults = re.execGetResults(args);
		System.out.println("Main RC=" + reResults.rc);
		System.out.println("Main DEBUG: stdout=" + reResults.stdOut);
		System.out.println("Main DEBUG: stderr=" + reResults.stdErr);
	}

	public RunExec() {
	}

	/**
	 * Execute a process--don't wait for the command to complete.  No output is returned 
	 * by direct API call.
	 *
	 * @param command	command to be executed
	 * @return 	boolean value indicating whether the command returned 0.  To 
	 * 			get the full result information, use execGetResults
	 */
	public boolean exec(String command) {

		boolean bRet = true;

		try {
			RunExecResult results = exec(command, false, false);
			if (0 != results.rc) {
				bRet = false;
			}
		}
		catch (Exception e) {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Execute a process--don't wait for the command to complete.  No output is returned 
	 * by direct API call.
	 *
	 * @param command	command to be executed (formatted and spaces converted to tokens of a String array
	 * @return 	always true.  To get the full result information, use execGetResults
	 */
	public boolean exec(String [] command) {

		boolean bRet = true;

		try {
			RunExecResult results = exec(command, false, false);
			if (0 != results.rc) {
				bRet = false;
			}
		}
		catch (Exception e) {
			bRet = false;
		}

		// This always returns true, whatever the exit code.
		return true;
	}

	/**
	 * Execute a process and wait for it to finish.  Returned value indicates whether the command
	 * completed successfully.  Output is captured, not printed.
	 * 
	 * @param command	command to be executed
	 * @return 			rc boolean indicating return code of executed command
	 */
	public boolean execWait(String command) {

		boolean bRet = true;

		try {
			RunExecResult results = exec(command, false, true);
			if (0 != results.rc) {
				bRet = false;
			}
		}
		catch (Exception e) {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Execute a process and wait for it to finish.  Returned value indicates whether the command
	 * completed successfully.  Output is captured, not printed.
	 * 
	 * @param command	command to be executed
	 * @return 			rc boolean indicating return code of executed command
	 */
	public boolean execWait(String [] command) {

		boolean bRet = true;

		try {
			RunExecResult results = exec(command, false, true);
			if (0 != results.rc) {
				bRet = false;
			}
		}
		catch (Exception e) {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Execute a process without waiting for it.
	 * Output is routed to the console (stdout, stderr) as it arrives.
	 * 
	 * @param command	command to be executed
	 * @return 			rc boolean indicating return code of executed command
	 */
	public boolean execPrint(String command) {

		boolean bRet = true;

		try {
			RunExecResult results = exec(command, true, false);
			if (0 != results.rc) {
				bRet = false;
			}
		}
		catch (Exception e) {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Execute a process without waiting for it.
	 * Output is routed to the console (stdout, stderr) as it arrives.
	 * 
	 * @param command	command to be executed
	 * @return 			rc boolean indicating return code of executed command
	 */
	public boolean execPrint(String [] command) {

		boolean bRet = true;

		try {
			RunExecResult results = exec(command, true, false);
			if (0 != results.rc) {
				bRet = false;
			}
		}
		catch (Exception e) {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Execute a process.  The stdout output of the command is returned
	 * as the String result.
	 * @param command	command to be executed
	 * @return 			String containing the output from the command 
	 */
	public String execGetOutput(String command) {

		String sRet = "";

		try {
			RunExecResult results = exec(command, false, true);
			sRet = results.stdOut;
		}
		catch (Exception e) {
		}

		return sRet;
	}

	/**
	 * Execute a process.  The stdout output of the command is returned
	 * as the String result.
	 * @param command	command to be executed
	 * @return 			String containing the output from the command 
	 */
	public String execGetOutput(String [] command) {

		String sRet = "";

		try {
			RunExecResult results = exec(command, false, true);
			sRet = results.stdOut;
		}
		catch (Exception e) {
		}

		return sRet;
	}

	/**
	 * Execute a process.  A RunExecResult object is returned which contains the return codes,
	 * stdout, and stderr information.
	 * @param command	command to be executed
	 * @return 			RunExecResult object containing the output information from the command.
	 */
	public RunExecResult execGetResults(String command) {

		RunExecResult results = new RunExecResult();

		try {
			results = exec(command, false, true);
		}
		catch (Exception e) {
		}

		return results;
	}

	/**
	 * Execute a process.  A RunExecResult object is returned which contains the return codes,
	 * stdout, and stderr information.
	 * @param command	command to be executed
	 * @return 			RunExecResult object containing the output information from the command.
	 */
	public RunExecResult execGetResults(String [] command) {

		RunExecResult results = new RunExecResult();

		try {
			results = exec(command, false, true);
		}
		catch (Exception e) {
		}

		return results;
	}

	/**
	 * Sets a delay for all calls to one of the above methods or
	 * exec() 
	 * @param tout 	number of ms to delay before executing the process command
	 */
	public void setTimeout(int tout) {

		// This applies to every later call on this instance, not just the next one.
		timeout = tout;

	}

	/**
	 * Execute a process.  A RunExecResult object is returned which contains the return codes,
	 * stdout, and stderr information.
	 * @param command	command to be executed
	 * @param printResults Print results as the process is run
	 * @param wait	Should this routine wait for a complete process or not.
	 * 
	 * @return 			RunExecResult object containing the output information from the command.
	 */
	private RunExecResult exec(String command, boolean printResults, boolean wait) throws Exception{

		boolean bRetSuccess = true;
		RunExecResult REresults = new RunExecResult();
		
		int procRC;

		REresults.stdOut = null;
		REresults.stdErr = null;

		// Delay before starting the command
		if (timeout > 0) {
			// The loop sleeps again if woken early, so at least tout ms pass even when
			// interrupted.
			long wakeupTime = System.currentTimeMillis() + timeout;
			do {
				try {
					Thread.sleep(timeout);
				}
				catch (InterruptedException e) {
				}

			} while (System.currentTimeMillis() < wakeupTime);
		}

		// Decide which sink option to use
		int RESinkOutputOpt;
		// No wait and no print discards the output. Wait saves it to buffers, and the print flag
		// then echoes those buffers once the process ends. Print without wait streams to the
		// console.
		if (false == wait && false == printResults) {
			RESinkOutputOpt = RunExecOutputSink.OUTPUT_TRUNCATE;
		}
		else if (true == wait ){
			RESinkOutputOpt = RunExecOutputSink.OUTPUT_SAVE_STRBUFF;
		}
		else {
			RESinkOutputOpt = RunExecOutputSink.OUTPUT_CONSOLE;
		}

		Process proc = null;
		try {
			// Runtime.exec(String) splits the command on whitespace, so quoted arguments
			// containing spaces are not preserved. Use the array form for those.
			proc = Runtime.getRuntime().exec(command);

			// start up the catcher of the output streams (stdout and stderr)
			m_sink = new RunExecOutputSink(proc, RESinkOutputOpt);
			m_sink.start();
		}
		catch (IOException e) {
			printError(command, e);
			REresults.stdErr = e.getLocalizedMessage();
			REresults.stdOut = "";
			// Start failures are reported through rc, not thrown: 99 for IOException and 111 for
			// SecurityException.
			REresults.rc = 99;
			bRetSuccess = false;
		}
		catch (SecurityException e) {
			printError(command, e);
			REresults.stdErr = e.getLocalizedMessage();
			REresults.stdOut = "";
			REresults.rc = 111;
			bRetSuccess = false;
		}
			
		// We've started the process, see if we're going to wait for it to exit
		try {
			// Without wait the result keeps stdOut and stdErr null and rc at the default 1313.
			// Callers such as exec(String) therefore report false even for a successful start.
			if (bRetSuccess && null != proc && wait) {
				// We want to wait for this thread
				boolean itsDone = false;
				while (!itsDone) {
					try {
						// This retries until waitFor returns. Interrupts are swallowed, so the
						// caller's interrupt status is lost.
						proc.waitFor();
						itsDone = true;
					}
					catch (InterruptedException ie) {}
				}

				// Read the exit value
				procRC = (new Integer(1313)).intValue();
				itsDone = false;
				while (!itsDone) {
					try { 
						// exitValue after waitFor should not throw, but the loop retries until it
						// succeeds.
						procRC = proc.exitValue(); 
						itsDone = true;
						bRetSuccess = true;
					}
					catch (IllegalThreadStateException itse) {
						procRC = (new Integer(1313)).intValue();
					}
				}

				// go wait for the values to be stored (the sink thread to finish).  Since
				//  this process is done, the streams should be closed and the sink thread will
				//  exit.  Use the sink thread's join() to wait for it.
				itsDone = false;
				while (!itsDone) {
					try {
						m_sink.join();
						itsDone = true;
						m_sink.stopit();
					} catch (InterruptedException e) {}
				}

				// print out the results when done.
				if (printResults) { 
					System.out.println(m_sink.getStdOutBuffer());
					System.err.println(m_sink.getStdErrBuffer());
				}

				REresults.rc = procRC;
				// The buffers exist only in OUTPUT_SAVE_STRBUFF mode, which is always the case
				// here because wait is true.
				REresults.stdOut = m_sink.getStdOutBuffer();
				REresults.stdErr = m_sink.getStdErrBuffer();

			}

		}
		catch (Exception e) {
			printError(command, e);
			bRetSuccess = false;
			throw e;
		}

		return REresults;
	}

	/**
	 * Execute a process.  A RunExecResult object is returned which contains the return codes,
	 * stdout, and stderr information.
	 * @param command	command to be executed
	 * @param printResults Print results as the process is run
	 * @param wait	Should this routine wait for a complete process or not.
	 * 
	 * @return 			RunExecResult object containing the output information from the command.
	 */
	private RunExecResult exec(String [] command, boolean printResults, boolean wait) throws Exception{

		boolean bRetSuccess = true;

		RunExecResult REresults = new RunExecResult();
		int procRC;

		REresults.stdOut = null;
		REresults.stdErr = null;

		// Delay before starting the command
		if (timeout > 0) {
			long wakeupTime = System.currentTimeMillis() + timeout;
			do {
				try {
					Thread.sleep(timeout);
				}
				catch (InterruptedException e) {
				}

			} while (System.currentTimeMillis() < wakeupTime);
		}


		// Decide which sink option to use
		int RESinkOutputOpt;
		if (false == wait && false == printResults) {
			RESinkOutputOpt = RunExecOutputSink.OUTPUT_TRUNCATE;
		}
		else if (true == wait ){
			RESinkOutputOpt = RunExecOutputSink.OUTPUT_SAVE_STRBUFF;
		}
		else {
			RESinkOutputOpt = RunExecOutputSink.OUTPUT_CONSOLE;
		}

		Process proc = null;
		try {
			proc = Runtime.getRuntime().exec(command);
			// start up the catcher of the output streams (stdout and stderr)
			m_sink = new RunExecOutputSink(proc, RESinkOutputOpt);
			m_sink.start();
		}
		catch (IOException e) {
			printError(command, e);
			REresults.stdErr = e.getLocalizedMessage();
			REresults.stdOut = "";
			REresults.rc = 99;
			bRetSuccess = false;
		}
		catch (SecurityException e) {
			printError(command, e);
			REresults.stdErr = e.getLocalizedMessage();
			REresults.stdOut = "";
			REresults.rc = 111;
			bRetSuccess = false;
		}
			
		// We've started the process, see if we're going to wait for it to exit
		try {
			if (bRetSuccess && null != proc && wait) {
				// We want to wait for this thread
				boolean itsDone = false;
				while (!itsDone) {
					try {
						proc.waitFor();
						itsDone = true;
					}
					catch (InterruptedException ie) {}
				}

				// Read the exit value
				procRC = (new Integer(1313)).intValue();
				itsDone = false;
				while (!itsDone) {
					try { 
						procRC = proc.exitValue(); 
						itsDone = true;
						bRetSuccess = true;
					}
					catch (IllegalThreadStateException itse) {
						procRC = (new Integer(1313)).intValue();
					}
				}

				// go wait for the values to be stored (the sink thread to finish).  Since
				//  this process is done, the streams should be closed and the sink thread will
				//  exit.  Use the sink thread's join() to wait for it.
				itsDone = false;
				while (!itsDone) {
					try {
						m_sink.join();
						itsDone = true;
						m_sink.stopit();
					} catch (InterruptedException e) {}
				}

				// print out the results when done.
				if (printResults) {
					System.out.println(m_sink.getStdOutBuffer());
					System.err.println(m_sink.getStdErrBuffer());
				}

				REresults.rc = procRC;
				REresults.stdOut = m_sink.getStdOutBuffer();
				REresults.stdErr = m_sink.getStdErrBuffer();
			}

		}
		catch (Exception e) {
			printError(command, e);
			bRetSuccess = false;
			throw e;
		}

		return REresults;
	}
	
	private void printError(String command, Exception e ) 
	{
		System.out.println("Error Executing \"" + command + "\" : " + e.toString());
		e.printStackTrace();
	}
	private void printError(String [] command, Exception e ) 
	{
		System.out.println("Error Executing \"" + arrayToString(command) + "\" : " + e.toString());
		e.printStackTrace();
	}
	private void printError(String command) 
	{
		System.out.println("Error Executing \"" + command + "\"");
	}

	private void printError(String [] command) 
	{
		System.out.println("Error Executing \"" + arrayToString(command) + "\"");
	}

	private String arrayToString(String [] array) {
		// An empty array throws ArrayIndexOutOfBoundsException here.
		String str = array[0];
		for (int i = 1; i< array.length; i++ ) {
			str += (" " + array[i]);
		}
		return str.trim();
	}

}
