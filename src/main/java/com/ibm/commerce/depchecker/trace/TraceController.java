package com.ibm.commerce.depchecker.trace;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>TraceController</code> is an independent <code>Runnable</code>
 * that coordinates logging activities for all <code>Tracer</code>s
 * associated with instances of it.  <code>TraceController</code>s
 * should only be associated with a single <code>TraceListener</code>,
 * while <code>Tracer</code>s can be broadcast to as many
 * <code>TraceListener</code>s as necessary.
 */
public class TraceController implements Runnable
{
    private static final String COPYRIGHT =
        " Licensed Materials - Property of IBM" +
        " (c) Copyright IBM Corporation 1997, 2002." +
        "  All Rights Reserved.  " +
        " US Government Users Restricted Rights - Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Sleep period in milliseconds after every trace cycle.
     */
    private static final int THREAD_SLEEP = 500;

    /**
     * Log messages coming in from Tracers are posted to this list.
     */
    private Vector d_inputBuffer;

    /**
     * The list of all <code>Tracer</code>s that have registered with this
     * <code>TraceController</code>.
     */
    private Vector d_tracers;

    /**
     * The list of <code>TraceListener</code>s that will be receiving logged
     * messages.
     */
    private Vector d_listeners;

    /**
     * Used internally to signify that tracing can continue; if
     * terminateTracing() is called, this flag will become false.
     */
    private boolean d_tracing;

    /**
     * Creates a new TraceController.  All initialization is
     * done here.
     */
    public TraceController()
    {
        d_inputBuffer = new Vector();
        d_tracers = new Vector();
        d_listeners = new Vector();

        d_tracing = false;
    }

    /**
     * Stops the TraceController.  Once called, the TraceController
     * thread will gracefully bring itself to a halt.
     */
    public synchronized void terminateTracing()
    {
        // The loop only sees this flag after its current sleep, because d_tracing is not volatile.
        // Entries that are still queued are routed right away by i_flushTracing.
        d_tracing = false;
        i_flushTracing();
    }

    /**
     * Allows a Tracer to register with the TraceController.
     * Framework users generally won't have to access this
     * method.
     *
     * @param t Tracer to register with this TraceController
     */
    public boolean registerTracer(Tracer t)
    {
        // Registration is not synchronized, so concurrent registration can add the same tracer
        // twice.
        if (d_tracers.contains(t))
            return false;
        else
            d_tracers.addElement(t);
        return true;
    }

    /**
     * Allows a TraceListener to register with the TraceController.
     * This is important for logging to take place, as <b>all</b>
     * tracing is directed by the TraceControllers.
     *
     * @param t TraceListener to register with this TraceController
     */
    public boolean registerListener(TraceListener t)
    {
        if (d_listeners.contains(t))
            return false;
        else
            d_listeners.addElement(t);
        return true;
    }

    /**
     * Runs the TraceController thread.
     */
    public void run()
    {
        // Set here rather than in the constructor, so a terminateTracing() that runs before the
        // thread starts is overridden and the loop still starts.
        d_tracing = true;
        while (d_tracing)
        {
            // The size check is made outside the lock, so it may miss an entry added concurrently;
            // the next cycle picks that entry up.
            if (d_inputBuffer.size() > 0)
                i_routeTraceMessages();

            try
            {
                // Entries reach the listeners in batches about every 500 ms, not at the moment
                // they are traced.
                Thread.sleep(THREAD_SLEEP);
            }
            catch (InterruptedException e) {}
        }
    }

    /**
     * TraceEntry objects are fed directly to this level, generally
     * by Tracers.  This method is not intended to be called by
     * framework users.
     *
     * @param t TraceEntry to process
     */
    synchronized void processTraceEntry(TraceEntry t)
    {
        d_inputBuffer.addElement(t);
    }

    /**
     * TraceSection objects are fed directly to this level, generally
     * by Tracers.  This method is not intended to be called by
     * framework users.
     *
     * Note that at present the framework does not allow for a
     * TraceController to receive a TraceSection that it is already
     * processing.  This is a fair uniqueness restrictions; it's
     * a logging strategy to only vent trace entries into sections,
     * and conflicts should not arise.  If a conflict does arise,
     * however, it is the developer's responsibility to make sure
     * that section names are unique.
     *
     * @param s TraceSection to process
     */
    synchronized void processTraceSection(TraceSection s)
    {
        d_inputBuffer.addElement(s);
    }

    /**
     * Fetches and orders log messages that were posted to the input
     * buffer by Tracers and directs them to any listeners that are
     * interested.
     */
    private synchronized void i_routeTraceMessages()
    {
        Enumeration e;

        e = d_inputBuffer.elements();
        while (e.hasMoreElements())
            i_alertListeners(e.nextElement());
        // Everything is routed and cleared while the lock is held, so producers block meanwhile
        // and no entry is lost between the walk and the clear.
        d_inputBuffer.removeAllElements();
    }

    /**
     * This method distributes trace information to the listeners that
     * want it.
     *
     * @param entry Trace object to distribute
     */
    private synchronized void i_alertListeners(Object entry)
    {
        Enumeration e = d_listeners.elements();

        while (e.hasMoreElements())
        {
            TraceListener listener = (TraceListener)e.nextElement();

            if (entry instanceof TraceEntry)
            {
                // Standalone entries are filtered by level here. Section entries are filtered
                // instead inside TraceListener.traceSection, and headers and footers are always
                // sent.
                if (listener.getListenLevel() <= ((TraceEntry)entry).getLevel())
                    listener.trace((TraceEntry)entry);
            }
            else
                listener.traceSection((TraceSection)entry);
        }
    }

    /**
     * Called when the TraceController is on its way out the
     * door; makes sure all opened sections are closed and
     * any trace commands still present in the input buffer
     * are properly processed.
     */
    private void i_flushTracing()
    {
        Enumeration e = d_tracers.elements();

        while (e.hasMoreElements())
        {
            Tracer t = (Tracer)e.nextElement();
            // Flushing first closes every open section, so its entries are queued before the final
            // routing pass.
            t.flush();
        }
        i_routeTraceMessages();
    }

    /**
     * If problems crop up, make sure that everyone is cleaned up.
     */
    protected void finalize() throws Throwable
    {
        // Routing goes through the listeners, but endTracing is never called on them here or in
        // terminateTracing.
        i_flushTracing();
        super.finalize();
    }
}
