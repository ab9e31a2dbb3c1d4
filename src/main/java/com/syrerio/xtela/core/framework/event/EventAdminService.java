/*
 * Lets callers start and stop the process-wide event log. Each instance holds the EventLog
 * singleton, so every EventAdminService controls the same log and sees the same state.
 * startEventLog and stopEventLog first read the log's state and throw EventAdminException when the
 * requested state already holds; otherwise they delegate to EventLog.start or EventLog.stop. A
 * main method runs stop, start and stop in turn and prints the outcome of each step.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;

public class EventAdminService implements EventAdmin
{
    /**
     * Set in the constructor to the EventLog singleton, so a state change made through one service
     * is seen by all of them.
     */
    private EventLog fEventLog = null;
    private static TraceService fgTraceService = null;


    /**
     * Runs once when the class loads, so all instances share one trace service tagged with this
     * class's name.
     */
    static
    {
        fgTraceService = EventTraceService.getTraceService("EventAdminService");
    }


	public EventAdminService()
	{
        fgTraceService.log(1,
                           1,
                           "Entering EventAdminService ctor");

        fEventLog = EventLog.instance();

        fgTraceService.log(3,
                           1,
                           "Created an EventAdminService instance");

        fgTraceService.log(1,
                           1,
                           "Exiting EventAdminService ctor");
	}


    public void startEventLog() throws IOException, WmiException
    {
        fgTraceService.log(1,
                           2,
                           "Entering startEventLog");

        // EventLog.start does nothing on an already active log, so this check is the only thing
        // that turns a redundant start into an error the caller can see.
        if (fEventLog.getState() == EventLog.ACTIVE)
        {
            fgTraceService.log(2,
                               1,
                               "Event log already active");
            throw new EventAdminException("event log already active");
        }

        fEventLog.start();

        fgTraceService.log(1,
                           2,
                           "Exiting startEventLog");
    }


    public void stopEventLog() throws IOException, WmiException
    {
        fgTraceService.log(1,
                           2,
                           "Entering stopEventLog");
    
        // Same guard as startEventLog: EventLog.stop is a no-op on an inactive log, so without
        // this check a redundant stop would pass silently.
        if (fEventLog.getState() == EventLog.INACTIVE)
        {
            fgTraceService.log(2,
                               1,
                               "Event log already inactive");
            throw new EventAdminException("event log already inactive");
        }

        fEventLog.stop();

        fgTraceService.log(1,
                           2,
                           "Exiting stopEventLog");
    }


    public static void main(String[] args)
	{
		// A fresh EventLog starts INACTIVE, so in a new process the first stopEventLog meets the
		// inactive check and throws EventAdminException.
		EventAdmin admin = new EventAdminService();
		
		try {
            // Each call has its own try, so a failure in one step does not skip the later steps;
            // the outer catch prints the stack trace of any other exception.
            try {
                admin.stopEventLog();
                System.out.println("EventLog stopped");
            }
                catch (IOException ie) {
                    System.out.println("Caught exception " + ie);
                    System.out.println("EventLog has not been started");
                }
                catch (WmiException we) {
                    System.out.println("Caught exception " + we);
                    System.out.println("EventLog has not been started");
                }
    
            try {
                admin.startEventLog();
                System.out.println("EventLog started");
            }
                catch (IOException ie) {
                    System.out.println("Caught exception " + ie);
                    System.out.println("EventLog was already started");
                }
                catch (WmiException we) {
                    System.out.println("Caught exception " + we);
                    System.out.println("EventLog was already started");
                }
    
            try {
                admin.stopEventLog();
                System.out.println("EventLog stopped");
            }
                catch (IOException ie) {
                    System.out.println("Caught exception " + ie);
                    System.out.println("EventLog has not been started");
                }
                catch (WmiException we) {
                    System.out.println("Caught exception " + we);
                    System.out.println("EventLog has not been started");
                }
		}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}


}
