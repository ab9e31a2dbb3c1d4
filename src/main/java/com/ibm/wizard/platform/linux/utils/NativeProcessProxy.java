package com.ibm.wizard.platform.linux.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs a native command and keeps the first line of its output.
 */
public class NativeProcessProxy implements Runnable
{
	String[] command;

	/**
	 * Starts as "" so getResult never returns null if the command fails to start; it can become
	 * null if the command prints nothing.
	 */
	private String result = "";

public NativeProcessProxy(String[] command)
{
	super();
	this.command = command;
}
public String getResult()
{
	return result;
}
private static void drain(final InputStream stream)
{
	Thread t = new Thread()
	{
		public void run()
		{
			try
			{
				byte[] buf = new byte[4096];
				while (stream.read(buf) != -1)
				{
				}
			}
			catch (Exception e)
			{
			}
		}
	};
	t.setDaemon(true);
	t.start();
}
public void run()
{
	BufferedReader in = null;
	Process p = null;

	try
	{
		p = Runtime.getRuntime().exec(command, null);
		drain(p.getErrorStream());
		// Reads all output before waiting for the process to exit; only its first line is kept.
		InputStream stream = p.getInputStream();
		in = new BufferedReader(new InputStreamReader(stream));
		result = in.readLine();
		while (in.readLine() != null)
		{
		}
		p.waitFor();
	}
	catch (Exception e)
	{
	}
	finally
	{
		try
		{
			in.close();
		}
		catch (Throwable t)
		{
		}
		// Destroys the process even when launching or reading failed.
		if (p != null)
			p.destroy();
	}
}
}
