/*
 * Runs as a thread that reads a child process's stdout line by line while a helper thread reads
 * its stderr; each line is ignored, echoed to the console, or saved, depending on the mode. In
 * OUTPUT_SAVE_STRBUFF mode the saved text is only complete once this thread has ended, so callers
 * join it before reading the buffers.
 */
package com.ibm.rtpwid.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This thread drains a child process's stdout and stderr concurrently according to the output mode.
 * OUTPUT_LOGFILE currently discards the lines like TRUNCATE.
 */
public class RunExecOutputSink extends Thread{
		
		/**
		 * Each reader loop switches on this mode for every line; a value outside these four
		 * matches the empty default, so its lines are dropped.
		 */
		public static final int  OUTPUT_TRUNCATE = 0;
		public static final int  OUTPUT_LOGFILE = 1;
		public static final int  OUTPUT_CONSOLE = 2;
		public static final int  OUTPUT_SAVE_STRBUFF = 4;
		
		private StringWriter inSW;
		private StringWriter errSW;

		private PrintWriter inStreamWriter;
		private PrintWriter errStreamWriter;
		private BufferedReader inStream;
		private BufferedReader errStream;
		private File outputFile;

		private boolean stoppedByCaller = false;
		private int output;
		private String nl = System.getProperty("line.separator");
		
		public RunExecOutputSink(Process process) {
			this ( process, RunExecOutputSink.OUTPUT_CONSOLE );
		}
		
		public RunExecOutputSink(Process process, int output) {   

			super();
			this.output = output;

			if (process != null) {
				inStream = new BufferedReader( new InputStreamReader(process.getInputStream()));
				errStream = new BufferedReader( new InputStreamReader(process.getErrorStream()));
				// Capture the output in string buffers
				if (RunExecOutputSink.OUTPUT_SAVE_STRBUFF == output) {
					inSW = new StringWriter(4096);
					inStreamWriter = new PrintWriter(inSW);
					errSW = new StringWriter(2048);
					errStreamWriter = new PrintWriter(errSW);
				}
			}

		}

		public void run () {
			String s;
			String sBuffer;
			int numRead = 0;
			// Stderr gets its own thread so that a child writing a lot to stderr cannot stall
			// while this thread waits on stdout.
			Thread errThread = new Thread() {
				public void run() {
					drainErrStream();
				}
			};
			errThread.start();
			try {
				while ( ((s = inStream.readLine()) != null) && (!Thread.interrupted()) && !stoppedByCaller ) {
					numRead = s.length();
					switch (output){
					case OUTPUT_TRUNCATE :
					break;
					case OUTPUT_LOGFILE :
					break;
					case OUTPUT_CONSOLE :
						System.out.println(s);
					break;
					case OUTPUT_SAVE_STRBUFF :
						inStreamWriter.println(s);
					break;
					default:
					}
				}
				// Closing the PrintWriter flushes the saved stdout lines into inSW before the
				// buffer is read.
				if (RunExecOutputSink.OUTPUT_SAVE_STRBUFF == output) {
					inStreamWriter.close();
				}

			}
			catch (IOException e) {
			}

			try {
				// Waiting here makes a join on this thread cover both streams; if interrupted, the
				// helper is interrupted instead and stops at its next line check.
				errThread.join();
			}
			catch (InterruptedException e) {
				errThread.interrupt();
			}
		}

		private void drainErrStream() {
			String sBuffer;
			int numRead = 0;
			try {
				while ( ((sBuffer = errStream.readLine()) != null) && (!Thread.interrupted()) && !stoppedByCaller ) {
					numRead = sBuffer.length();
					switch (output){
					case OUTPUT_TRUNCATE :
					break;
					case OUTPUT_LOGFILE :
					break;
					case OUTPUT_CONSOLE :
						System.err.print(sBuffer);
					break;
					case OUTPUT_SAVE_STRBUFF :
						errStreamWriter.println(sBuffer);
					break;
					default:
					}
				}
				if (RunExecOutputSink.OUTPUT_SAVE_STRBUFF == output) {
					errStreamWriter.close();
				}
			}
			catch (IOException e) {
			}

		}

		/**
		 * The flag is checked only before each next line, so a reader blocked in readLine keeps
		 * waiting.
		 */
		public void stopit ( ) {
			// Someone has called us to make us stop.  Set the flag and let the
			//  catcher deal with it.
			stoppedByCaller = true;
		}
		
		/**
		 * inSW is created only in OUTPUT_SAVE_STRBUFF mode, so call this only in that mode.
		 */
		public String getStdOutBuffer() {
			return inSW.toString();
		}

		public String getStdErrBuffer() {
			return errSW.toString();
		}
}
