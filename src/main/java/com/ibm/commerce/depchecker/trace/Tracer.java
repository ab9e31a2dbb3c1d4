package com.ibm.commerce.depchecker.trace;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The Tracer is the most powerful class present in the
 * logging framework.  Only those primarily familiar with
 * the inner workings of the framework should find the need to manipulate
 * Tracer themselves.
 * 
 * Tracer objects are constructed around a given TraceController.
 * A TraceController can have many associated Tracers - each
 * Tracer, however, vents its logging to a single TraceController.
 * 
 * As trace messages cycle through the framework, they have the
 * ability to be "ungrouped" and thrown out piecemeal or
 * grouped into entire sections.  This can be a great asset
 * for composite structures such as HTML, .javas, and Makefiles,
 * which generally consist of distinct chunks of outputted code. 
 */
public class Tracer
{
    private static final String COPYRIGHT =
        " Licensed Materials - Property of IBM" +
        " (c) Copyright IBM Corporation 1997, 2002." +
        "  All Rights Reserved.  " +
        " US Government Users Restricted Rights - Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Reference to the TraceController this Tracer is tied to
     * (i.e. where this Tracer vents its logging activity). 
     */
    private TraceController d_controller;

    /**
     * A Hashtable containing all of the sections present in
     * a log. 
     */
    private Hashtable d_sections;

    /**
     * The current section to be writing to.  If it is null,
     * this is to say that a section happens to not exist
     * and sectioned mode is off.
     */
    private String d_sectName;

    /**
     * Creates a new Tracer around a TraceController and
     * registers it with that controller.
     * 
     * @param controller TraceController to base Tracer around
     */
    public Tracer(TraceController controller)
    {
        d_sections = new Hashtable();
        d_sectName = null;
        d_controller = controller;
        // Registering lets the controller flush this tracer's open sections when tracing
        // terminates.
        d_controller.registerTracer(this);
    }

    /**
     * This is the method that framework users will be
     * commonly accessing - the <i>@trace</i> tag is actually
     * mapped here.
     * 
     * Trace() will sort out whether the write will be done
     * into a section or directly to the TraceController
     * for processing based on the current state of the
     * Tracer.
     * 
     * @param t TraceEntry to process
     */
    public synchronized void trace(TraceEntry t)
    {
        // In sectioned mode, entries are held until that section ends. Otherwise they are queued
        // on the controller straight away.
        if (d_sectName == null)
            d_controller.processTraceEntry(t);
        else
            traceIntoSection(d_sectName, t);
    }

    /**
     * Opens a new section for writing, while maintaining a
     * limbo section into which all tracing goes.  When
     * endSection() is called on the sectioned mode, it will
     * fall back into limbo.  This method should generally
     * correspond to <i>@traceSectionMode</i>.
     * 
     * Note that sections can be written to while another
     * section is open; it just requires that the programmer
     * switch back and forth between sections (a process that
     * can be quite painless).
     * 
     * @param name Name of section to construct
     * @return <code>true</code> if the section name was unique,
     * <code>false</code> if there is a collision
     */
    public boolean beginSectionMode(String name)
    {
        // If the name is already in use, nothing changes, including the current section mode.
        if (d_sections.containsKey(name))
            return false;
        else
            d_sections.put(name, new TraceSection(name));

        // Opening a new section mode ends the previous one, and sends it off, before switching.
        // Mode sections therefore do not nest.
        if (d_sectName != null)
            endSection(d_sectName);
        d_sectName = name;

        return true;
    }

    /**
     * Opens a new section for writing, but does not implement
     * the limbo section that beginSectionMode() does.  Sections
     * opened in this way must be closed properly before flush
     * of the Tracer.
     * 
     * @param name Name of section to open
     * @return <code>true</code> if the section name was unique,
     * <code>false</code> if there is a collision
     */
    public boolean beginSection(String name)
    {
        if (d_sections.containsKey(name))
            return false;
        else
            d_sections.put(name, new TraceSection(name));
        return true;
    }

    /**
     * Closes a section and passes it to the TraceController
     * as a discrete unit.  If sectioned mode is on, it will
     * switch out of it upon the end of this section.
     * 
     * The <i>@endSection</i> tag can generally be used interchangeably
     * with this method.
     * 
     * @param name Name of section to close.
     */
    public void endSection(String name)
    {
        if ((d_sectName != null) && (d_sectName.equals(name)))
            d_sectName = null;

        // If the name is unknown, get returns null, and null is queued. The controller then casts
        // it to TraceSection and calls getName on it, which throws.
        d_controller.processTraceSection((TraceSection)d_sections.get(name));
        // Removing the name lets it be reused for a later section.
        d_sections.remove(name);
    }

    /**
     * Directly maps a <code>TraceEntry</code> into a section
     * of the Tracer, thusly guaranteeing that despite the
     * thread in which it was produced, it will map to a
     * particular section.  If there is no section with
     * this name present, a NullPointerException will be
     * thrown.  Therefore, this method will generally be
     * reserved for programmer-specified sections rather
     * than sectioned mode.
     * 
     * @param name Name of section to write into
     * @param t TraceEntry to trace
     */
    public void traceIntoSection(String name, TraceEntry t)
    {
        TraceSection s = (TraceSection)d_sections.get(name);
        // If the name is unknown, s is null and this throws NullPointerException.
        s.trace(t);
    }

    /**
     * Closes all open sections in the tracer when tracing
     * is being flushed.
     */
    void flush()
    {
        // Calling endSection removes keys from the Hashtable while this enumeration walks over it,
        // so some open sections may be skipped.
        Enumeration e = d_sections.keys();

        while (e.hasMoreElements())
            endSection((String)e.nextElement());
    }

    /**
     * If there is a problem with loose threads, make sure all
     * of the sections are gracefully killed.
     */
    protected void finalize() throws Throwable
    {
        // Sections that are still open when the tracer is collected are sent to the controller.
        // Whether they are routed depends on the controller still running.
        flush();
        super.finalize();
    }
}
