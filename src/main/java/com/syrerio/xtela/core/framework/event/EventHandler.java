/*
 * Declares two notify overloads for delivering an event; the eight-argument one adds eventSource,
 * recordID and constraintID to the five-argument form, and each may fail with IOException or
 * WmiException.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.io.IOException;

/** Receives the events it has subscribed to from the EventDispatcher.
 */
public interface EventHandler
{
    public void notify(String eventType, int priority, String endpointID, String eventTime, String annotation)
        throws IOException, WmiException;

    public void notify(String eventType, int priority, String endpointID, String eventSource, String eventTime,
                       String recordID, String constraintID, String annotation)
        throws IOException, WmiException;
}
