/*
 * Event types are plain strings paired with an int priority. The three notify overloads carry
 * growing detail: an annotation alone, then endpoint ID and event time, then event source, record
 * ID and constraint ID as well. subscribe takes a handler object and a defer flag, and unsubscribe
 * names the same type, priority and handler.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.io.IOException;

/** Hands each event notified to the EventHandlers subscribed to its type and priority.
 */
public interface EventDispatcher
{
    public void subscribe(String eventType, int priority, EventHandler handler, boolean defer)
        throws IOException, WmiException;

    public void unsubscribe(String eventType, int priority, EventHandler handler)
        throws IOException, WmiException;

    public void notify(String eventType, int priority, String annotation)
        throws IOException, WmiException;

    public void notify(String eventType, int priority, String endpointID, String eventTime, String annotation)
        throws IOException, WmiException;

    public void notify(String eventType, int priority, String endpointID, String eventSource, String eventTime,
                       String recordID, String constraintID, String annotation)
        throws IOException, WmiException;
}
