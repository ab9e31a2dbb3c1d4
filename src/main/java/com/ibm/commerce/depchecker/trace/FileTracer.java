package com.ibm.commerce.depchecker.trace;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This tracer logs messages to a file.
 */
public class FileTracer extends TraceListener
{
    private static final String COPYRIGHT =
        " Licensed Materials - Property of IBM" +
        " (c) Copyright IBM Corporation 1997, 2002." +
        "  All Rights Reserved.  " +
        " US Government Users Restricted Rights - Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String d_filename;
    private TraceFormatter d_formatter;

    /**
     * Holds formatted text, not TraceEntry objects, in the order in which the writes failed.
     */
    private Vector d_errorBuff;

	/**
	 * Creates a new <code>FileTracer<code> that will log messages to
	 * <code>outputFile</code>.
	 *
	 * @param outputFile Name of file to use to log messages
	 * @param formatter TraceFormatter that will format the messages properly
	 */
    public FileTracer(String outputFile, TraceFormatter formatter)
    {
        d_errorBuff = new Vector();

        d_filename = outputFile;
        d_formatter = formatter;
    }

	/**
	 * Returns <code>true</code> if the Tracer failed to log any
	 * messages to file.
	 *
	 * @return <code>true</code> if any messages could not be traced
	 */
    public boolean errors()
    {
        return d_errorBuff.size() > 0;
    }

	/**
	 * Enumerates the messages that could not be traced, if there were
	 * any.
	 *
	 * @return An <code>Enumeration</code> containing the messages that
	 * could not be traced
	 */
    public Enumeration untracedEntries()
    {
        return d_errorBuff.elements();
    }

    /**
     * Logs the messages found in <code>t</code>.
     *
     * @param t TraceEntry to trace
     */
    protected synchronized void trace(TraceEntry t)
    {
        i_appendToFile(d_formatter.format(t));
    }

	/**
	 * Marks the beginning of a section of messages.
	 *
	 * @param name Name of message section
	 */
    protected synchronized void traceSectionHeader(String name)
    {
        i_appendToFile(d_formatter.formatSectionHeader(name));
    }

	/**
	 * Marks the end of a section of messages.
	 *
	 * @param name Name of message section
	 */
    protected synchronized void traceSectionFooter(String name)
    {
        i_appendToFile(d_formatter.formatSectionFooter(name));
    }

    /**
     * Called by TraceListener when it's finished running; FileTracer allocates
     * no resources, and so has no clean up to do.
     */
    protected void endTracing() {}

    /**
     * Writes the given text to the log file.
     *
     * @param text Text to write
     */
    private void i_appendToFile(String text)
    {
        try
        {
            // The file is opened and closed for each message, so nothing stays open between calls
            // and endTracing has nothing to release. Mode "rw" creates the file if it does not
            // exist.
            RandomAccessFile log = new RandomAccessFile(d_filename, "rw");
            // Seeking to the current length makes each write an append, even though "rw" mode
            // would otherwise start at offset 0.
            log.seek(log.length());
            // writeBytes keeps only the low byte of each char, so non-Latin-1 text is written in
            // altered form.
            log.writeBytes(text);
            log.close();
        }
        catch (IOException e)
        {
            // Text that failed to write is kept in memory, in order, so callers can recover it
            // with untracedEntries(). This buffer is never cleared.
            d_errorBuff.addElement(text);
        }
    }
}
