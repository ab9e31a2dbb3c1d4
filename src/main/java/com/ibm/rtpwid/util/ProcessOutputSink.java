/*
 * Runs as its own thread to drain a child process's standard output and error. It polls both pipes
 * every 300 ms until stopit() clears the loop flag. Each line read is printed to System.out only
 * in OUTPUT_CONSOLE mode and is discarded in every other mode. A null process leaves the flag
 * false, so run() ends at once.
 */
package com.ibm.rtpwid.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcessOutputSink extends Thread
{
	public final static int OUTPUT_TRUNCATE = 0;
	public final static int OUTPUT_LOGFILE = 1;
	public final static int OUTPUT_CONSOLE = 2;
	private final static int OUTPUT_FILE = 3;

	private BufferedReader inStream;
	private BufferedReader errStream;
	private boolean blLoop = false;
	private int output;
	private File outputFile;
	
static final String copyright = "\n\n(C) Copyright Example Corp. 2003.\n\n";

	public ProcessOutputSink ( Process aPr )
	{
		this(aPr, OUTPUT_TRUNCATE);
	}
	/**
	 * anInt picks the output mode. Only a non-null process wires up the readers and arms the loop,
	 * so run() never touches the null readers.
	 */
	public ProcessOutputSink ( Process aPr , int anInt)  
	{
		output = anInt;
		if (aPr != null)
		{
			inStream = new BufferedReader(new InputStreamReader( aPr.getInputStream()));
			errStream = new BufferedReader(new InputStreamReader(aPr.getErrorStream()));
			blLoop = true;
		}
	}
  
	public void run()
	{
		String str = null;
		while(blLoop)
		{
			// Interrupts are swallowed here, so only stopit() ends the loop.
			try { Thread.currentThread().sleep(300); } catch (InterruptedException ie) {}
			
			// ready() reports only data already buffered, so each pass reads what has arrived and
			// leaves the rest for the next poll.
			try
			{
				// drain everything available on stdout, then on stderr
				while (inStream.ready())
				{
					str = inStream.readLine();
					switch (output)
					{
						case OUTPUT_CONSOLE:
							System.out.println(str);
							break;
						case OUTPUT_TRUNCATE:
							break;
						case OUTPUT_LOGFILE:
						default:
							break;
					}
				}
					
				while (errStream.ready())
				{
					str = errStream.readLine();
					switch (output)
					{
						case OUTPUT_CONSOLE:
							System.out.println(str);
							break;
						case OUTPUT_TRUNCATE:
							break;
						case OUTPUT_LOGFILE:
						default:
							break;
					}
				}
			}
			catch (IOException e) {}
		}
	}
	
	/**
	 * The thread exits only after its current sleep and drain pass.
	 */
	public void stopit()
	{
		blLoop = false;
	}

}
