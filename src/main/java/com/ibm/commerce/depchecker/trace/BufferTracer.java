package com.ibm.commerce.depchecker.trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This tracer logs messages to a buffer.
 */
public class BufferTracer extends TraceListener
{
    private static final String COPYRIGHT =
        " Licensed Materials - Property of IBM" +
        " (c) Copyright IBM Corporation 1997, 2002." +
        "  All Rights Reserved.  " +
        " US Government Users Restricted Rights - Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private TraceFormatter d_formatter;
    private StringWriter d_log;
    private PrintWriter d_scribe;

    /**
     * Creates a new <code>BufferTracer<code> that will log messages
     * to a buffer, which can be accessed through <code>getBuffer()</code>.
     *
     * @param formatter TraceFormatter that will format the log messages
     * properly
     */
    public BufferTracer(TraceFormatter formatter) throws IOException
    {
        // The StringWriter keeps every message in memory for the tracer's lifetime; getBuffer()
        // returns a copy of the text at the time of the call.
        d_log = new StringWriter();
        d_formatter = formatter;
        d_scribe = new PrintWriter(d_log);
    }

	/**
	 * Retrieves the entire buffer that this tracer has been logging
	 * messages to.
	 *
	 * @return The tracer's buffer
	 */
    public String getBuffer()
    {
        return d_log.toString();
    }

	/**
	 * Logs the messages found in <code>t</code>.
	 *
	 * @param t TraceEntry to trace
	 */
    protected synchronized void trace(TraceEntry t)
    {
        // Synchronized so that output from concurrent callers is not interleaved within one
        // formatted block.
        d_scribe.print(d_formatter.format(t));
    }

	/**
	 * Marks the beginning of a section of messages.
	 *
	 * @param name Name of message section
	 */
    protected synchronized void traceSectionHeader(String name)
    {
        d_scribe.print(d_formatter.formatSectionHeader(name));
    }

	/**
	 * Marks the end of a section of messages.
	 *
	 * @param name Name of message section
	 */
    protected synchronized void traceSectionFooter(String name)
    {
        d_scribe.print(d_formatter.formatSectionFooter(name));
    }

    /**
     * This is called by the TraceListener when it's done logging;
     * flushes and closes the writer feeding the buffer.
     */
    protected void endTracing()
    {
        // The PrintWriter is never flushed while tracing runs, so getBuffer() may not show the
        // most recent output until this flush.
        d_scribe.flush();
        // After close, further trace calls on this listener are written to a closed PrintWriter,
        // so endTracing should be the last call.
        d_scribe.close();
    }
}
