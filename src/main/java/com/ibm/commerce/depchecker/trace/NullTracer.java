package com.ibm.commerce.depchecker.trace;

/**
 * This <code>TraceListener</code> does nothing with the <code>TraceEntry</code>s
 * given to it and serves only to eliminate a good deal of overhead
 * from a running system.  This is <b>not</b> a tracer to use if
 * you actually expect to see log files at the end of the day.
 */
public class NullTracer extends TraceListener
{
    private static final String COPYRIGHT =
        " Licensed Materials - Property of IBM" +
        " (c) Copyright IBM Corporation 1997, 2002." +
        "  All Rights Reserved.  " +
        " US Government Users Restricted Rights - Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Throws away any messages it gets.
	 *
	 * @param t Incoming message
	 */
    protected synchronized void trace(TraceEntry t) {}

	/**
	 * Marks a beginning of a section of messages.
	 *
	 * @param name Name of message section
	 */
    protected synchronized void traceSectionHeader(String name) {}

	/**
	 * Marks an end of a section of messages.
	 *
	 * @param name Name of message section
	 */
    protected synchronized void traceSectionFooter(String name) {}

    /**
     * Called by TraceListener when it's finished running; NullTracer
     * allocates no resources, and so has no clean up to do.
     */
    protected void endTracing() {}
}
