package com.ibm.commerce.depchecker.trace;

import java.util.Enumeration;
import java.util.Vector;

/**
 * TraceSection object are entire sections of log messages that
 * track particular threads in source code.  Ordinarily they are
 * constructed by Tracers that have had their Trace programmed to
 * enter into a section mode, but they also can be constructed by
 * using the beginSection() and traceIntoSection() methods to write
 * directly into them.
 * 
 * Note that trace sections will be passed to the TraceListener only
 * upon completion of the section.  All messages that comprise a section
 * are held in the TraceSection until it is complete to allow for 
 * embedded execution of other sections (whole methods may be encased in
 * sections as opposed to broken down into sections).
 */
public class TraceSection
{
    private static final String COPYRIGHT =
        " Licensed Materials - Property of IBM" +
        " (c) Copyright IBM Corporation 1997, 2002." +
        "  All Rights Reserved.  " +
        " US Government Users Restricted Rights - Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Vector of entries comprising this section of messages. 
     */
    private Vector d_body;

    /**
     * Name of this section. 
     */
    private String d_name;

    /**
     * Creates a new section of logging, named <i>name</i>.
     * 
     * @param name Name of this section
     */
    public TraceSection(String name)
    {
        // Insertion order is kept, so entries are printed in the order they were traced into the
        // section.
        d_body = new Vector();
        d_name = name;
    }

    /**
     * Adds a TraceEntry to this section's log. 
     * 
     * @param t TraceEntry to add
     */
    public void trace(TraceEntry t)
    {
        // The section is not synchronized. Entries are only buffered here and reach listeners
        // together when the section is ended.
        d_body.addElement(t);
    }

    /**
     * Retrieves the name of this TraceSection. 
     */
    public String getName()
    {
        return d_name;
    }

    /**
     * Provides an enumeration of the TraceEntries in this
     * TraceSection.
     */
    Enumeration entries()
    {
        // Package-private. The enumeration is live over the Vector, so adding entries while
        // listeners read it can change what they see.
        return d_body.elements();
    }
}
