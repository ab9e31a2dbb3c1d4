package com.ibm.commerce.depchecker.trace;

import java.util.Enumeration;

/**
 * TraceListeners gather all of the lovely data that Tracers send
 * to TraceControllers and make real honest-to-god records of what's
 * happened in given logging session.  As some listeners may
 * allocate resources (such as streams and files), objects who
 * employ TraceListeners should make sure to call the
 * endTracing method when they are finished.
 */
public abstract class TraceListener
{
    private static final String COPYRIGHT =
        " Licensed Materials - Property of IBM" +
        " (c) Copyright IBM Corporation 1997, 2002." +
        "  All Rights Reserved.  " +
        " US Government Users Restricted Rights - Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The default level 0 accepts every entry that has a non-negative level.
     */
    private int d_level = 0;

    /**
     * Sets the level the TraceLister will listen to; any TraceEntrys
     * that come its way will only be traced if their level is greater
     * than or equal to level.  Because trace formats are differently
     * sensitive, the numeric representation of log levels varies from
     * formatter to formatter.
     */
    final void setListenLevel(int level)
    {
        // Package-private, so only classes in this package can change the filter.
        d_level = level;
    }

    /**
     * Informs the calling party what listen level this Tracer has been
     * set to; most tracers will do this by default.
     */
    final int getListenLevel()
    {
        return d_level;
    }

    /**
     * All subclasses should implement this method: it identifies how
     * they handle log entries.
     *
     * @param t TraceEntry to trace
     */
    protected abstract void trace(TraceEntry t);

    /**
     * Marks the beginning of a section of messages.
     *
     * @param name Name of message section
     */
    protected abstract void traceSectionHeader(String name);

    /**
     * Marks the end of a section of messages.
     *
     * @param name Name of message section
     */
    protected abstract void traceSectionFooter(String name);

    /**
     * TraceListeners should implement any clean-up algorithms
     * in the processing necessary to gracefully close any streams
     * or save allocated resources for the duration of the trace
     * session.
     */
    protected abstract void endTracing();

    /**
     * This will generally be called by the <code>TraceController</code>;
     * if the TraceListener is not interested in anything, it will block
     * everything out.
     */
    final synchronized void traceSection(TraceSection s)
    {
        // Synchronized on the listener, so a section's header, its entries and its footer are
        // written as one unbroken block.
        traceSectionHeader(s.getName());

        Enumeration e = s.entries();
        while (e.hasMoreElements())
        {
            TraceEntry entry = (TraceEntry)e.nextElement();
            // The same rule as the controller uses: an entry passes when its level is at or above
            // the listener's level.
            if (d_level <= entry.getLevel())
                trace(entry);
        }

        traceSectionFooter(s.getName());
    }
}
