package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;

/**
 * Handler that only traces incoming events; it persists nothing and ignores every argument but the
 * event type.
 */
public class EventHandlerService implements EventHandler
{

    private static TraceService fgTraceService = null;


	static
	{
        fgTraceService = EventTraceService.getTraceService("EventHandlerService");
	}




    /**
     * Notifies event handler of an event.
     *
     * @param eventType     Type of event generated.
     *
     * @param priority      Priority of event.
     *
     * @param endpointID    Local endpoint ID.
     *
     * @param eventTime     Timestamp of event.
     *
     * @param annotation    Base annotation (pre-substitution) for event.
     */
    public void notify(String eventType, int priority, String endpointID, String eventTime, String annotation)
	throws IOException, WmiException
	{
        fgTraceService.log(1,
                           2,
                           "Entering notify(5)");

        // The type is passed as a format argument and substituted for {0} in the message.
        Object[] arrObj = {eventType};
        fgTraceService.log(6,
                           2,
                           "An event of type {0} occured", arrObj);
        
        fgTraceService.log(1,
                           2,
                           "Exiting notify(5)");
	}



    /**
     * Notifies event handler of an event.
     *
     * @param eventType     Type of event generated.
     *
     * @param priority      Priority of event.
     *
     * @param endpointID    Local endpoint ID.
     *
     * @param eventSource   ID of source of event.
     *
     * @param eventTime     Timestamp of event.
     *
     * @param recordID      ID of dataminer record associated with event.
     *
     * @param constraintID  ID of constraint implemented by event.
     *
     * @param annotation    Base annotation (pre-substitution) for event.
     */
    public void notify(String eventType, int priority, String endpointID, String eventSource, 
                       String eventTime, String recordID, String constraintID, String annotation)
	throws IOException, WmiException
	{
        fgTraceService.log(1,
                           2,
                           "Entering notify(8)");

        // Same trace as the five-argument form; the extra source, record and constraint IDs are
        // not recorded.
        Object[] arrObj = {eventType};
        fgTraceService.log(6,
                           2,
                           "An event of type {0} occured", arrObj);
        
        fgTraceService.log(1,
                           2,
                           "Exiting notify(8)");
	}


}
