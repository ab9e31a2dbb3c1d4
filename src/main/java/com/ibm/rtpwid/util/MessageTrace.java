package com.ibm.rtpwid.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

/**
 *
 * MessageTrace is used to print or optionally log trace messages.
 * Messages are sent to standard out if logging is not activated.
 *
 */
public class MessageTrace
{
	/**
	 * LogService used for logging diagnostic information.
	 */
	private static LogService toolkitLogServices = null;

	/**
	 * Returns a reference to the LogService.
	 *
	 * @return     a reference to the toolkit LogService used for
	 *             logging diagnostic information.
	 */
	public static LogService getToolkitLogServices()
	{
		return toolkitLogServices;
	}

	/**
	 * Sets the toolkit LogService.
	 *
	 * @param ls   the LogService used for
	 *             logging diagnostic information.
	 */
	public static void setToolkitLogServices(LogService ls)
	{
		toolkitLogServices = ls;
	}

	/**
	 * Trace the message.  If logging is activated the message is sent
	 * to the log file.  If logging is not activated, the message is sent
	 * to standard out.
	 *
	 * @param msg trace message.
	 */
	public static void trace(String msg)
	{
		// Until setToolkitLogServices is called, trace writes to standard out, with no timestamp.
		if (toolkitLogServices == null)
		{
			// print to standard out
			System.out.println(msg);
		}
		else
		{
			// trace to output
			try
			{
				toolkitLogServices.writeToOutput("(" +
					getTimestamp() + "), " + msg);
			}
			catch (ServiceException e)
			{
				// show the stack trace
				e.printStackTrace();
			}
		}
	} // trace

	public static void traceException(Throwable e)
	{
		if (toolkitLogServices == null)
		{
			e.printStackTrace();
		}
		else
		{
			try
			{
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw,true));
				// The whole stack trace is sent as one log entry.
				toolkitLogServices.writeToOutput(sw.toString());
			}
			catch (ServiceException se)
			{
				// show the stack trace
				se.printStackTrace();
				// Both traces are printed so the original exception is not lost when logging
				// fails.
				System.out.println("The preceding Exception occurred attempting "
					+ "to log the following Exception:");
				e.printStackTrace();
			}
		}
	} // traceException


	/**
	 * Print the properties contained within the Properties instance.
	 *
	 * @param properties the properties to be printed.
	 */
	public static void printProperties(Properties properties)
	{
		Vector v = listProperties(properties);
		for (int i=0; i<v.size(); i++)
		{
			System.out.println((String) v.elementAt(i));
		}
	} // printProperties

	/**
	 * Log the properties contained within the Properties instance.
	 *
	 * @param properties the properties to be logged.
	 */
	public static void logProperties(Properties properties)
	{
		Vector v = listProperties(properties);
		try
		{
			for (int i=0; i<v.size(); i++)
			{
				// Unlike trace, this does not check for a missing log service, so a
				// NullPointerException follows when none is set.
				toolkitLogServices.writeToOutput((String) v.elementAt(i));
			}
		}
		catch (ServiceException e)
		{
			// show the stack trace
			e.printStackTrace();
		}
	} // logProperties

	private static Vector listProperties(Properties properties)
	{
		Vector v = new Vector();
		// Keys are sorted so that output order is stable; propertyNames includes the defaults.
		TreeSet sortedKeys = new TreeSet();

		Enumeration enumeration = properties.propertyNames();
		while (enumeration.hasMoreElements())
		{
			String key = (String) enumeration.nextElement();
			sortedKeys.add(key);
		}

		Iterator i = sortedKeys.iterator();
		while (i.hasNext())
		{
			String key = (String) i.next();
			v.add(key + "=" + properties.getProperty(key));
		}
		return v;
	} // listProperties

	/**
	 * Returns a timestamp for diagnostic logging.
	 *
	 * @return    a String the timestamp.
	 */
	private static String getTimestamp()
	{
		Date now = Calendar.getInstance().getTime();
		// The format follows the default locale and time zone.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
			DateFormat.MEDIUM);
		return df.format(now);
	} // getTimeStamp

} // class
