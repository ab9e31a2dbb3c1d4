package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/** Trace services of the event package, configured by the "event" bundle.
 */
public class EventTraceService
{
    public static TraceService getTraceService(String className)
    {
        return Trace.getTraceService("event", className);
    }
}
