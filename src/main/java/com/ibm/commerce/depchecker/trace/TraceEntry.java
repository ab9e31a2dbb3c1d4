package com.ibm.commerce.depchecker.trace;

import java.util.Date;

/**
 * Represents the smallest unit of logging possible - an object can generate
 * one of these and push it down the logging chain.
 */
public class TraceEntry
{
    private static final String COPYRIGHT =
        " Licensed Materials - Property of IBM" +
        " (c) Copyright IBM Corporation 1997, 2002." +
        "  All Rights Reserved.  " +
        " US Government Users Restricted Rights - Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String d_msg;
    private Object d_object;
    private int d_level;
    private Date d_time;

    /**
     * Creates an entry that will represent a data point in source
     * code at which tracing is judged to be useful.  In general,
     * lower levels should be used when there is little expectation
     * of finding errors and higher levels should be used when
     * points near the beginning of a function are being traced.
     * The levels for this tracing are user-defined and not internal
     * to the logging framework.
     *
     * @param msg Message to log
     * @param level Level to trace
     */
    public TraceEntry(String msg, int level)
    {
        d_msg = msg;
        d_level = level;
        // The time is taken when the entry is created, not when it is queued or written, so
        // batching does not change the printed time.
        d_time = new Date();
        // A null object means the formatter prints only the message lines.
        d_object = null;
    }

    /**
     * Creates an entry that will represent a data point in source
     * code at which tracing is judged to be useful.  In general,
     * lower levels should be used when there is little expectation
     * of finding errors and higher levels should be used when
     * points near the beginning of a function are being traced.
     * The levels for this tracing are user-defined and not internal
     * to the logging framework.
     *
     * @param msg Message to log
     * @param o Object to log
     * @param level Level to trace
     */
    public TraceEntry(String msg, Object o, int level)
    {
        this(msg, level);
        // The level is not range-checked here. PayManagerFormatter accepts only 0 through 12.
        d_object = o;
    }

    /**
     * Retrieves the level of this TraceEntry.
     *
     * @return Level
     */
    public int getLevel()
    {
        return d_level;
    }

    /**
     * Gets the message logged by this TraceEntry
     *
     * @return Message
     */
    public String getMessage()
    {
        return d_msg;
    }

    /**
     * Retrieves the date on which this TraceEntry was created.
     *
     * @return Date
     */
    public Date getDate()
    {
        return d_time;
    }

    /**
     * Retrieves the object associated with this TraceEntry, if
     * it has one, and null if it does not.
     *
     * @return Object associated with message
     */
    public Object getObject()
    {
        return d_object;
    }
}
