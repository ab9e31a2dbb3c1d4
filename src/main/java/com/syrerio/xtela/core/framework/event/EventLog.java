/*
 * Keeps a persistent log of events. One process-wide instance subscribes itself, through an
 * EventDispatcherService, to every event that has a LOG action. Each notify call then creates an
 * Event of the reported type and stores it with logEvent. start and stop move the instance between
 * INACTIVE and ACTIVE, subscribing to or unsubscribing from the LOG event actions the database
 * holds at that moment. start, stop and the logging part of both notify methods lock the same
 * instance, so an event is never written while a subscription change is under way. Tracing is set
 * up once, when the class loads, from the "event" resource bundle.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.common.Action;
import com.syrerio.xtela.core.objectmodel.common.Event;
import com.syrerio.xtela.core.objectmodel.common.EventAction;
import com.syrerio.xtela.core.objectmodel.common.EventFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EventLog implements EventHandler
{
    /**
     * instance of EventLog class.
     *
     */
    private static EventLog fInstance = null;


    /**
     * object to synchronize on.
     *
     */
    private static Integer fLock = new Integer(0); 


    /**
     * indicates EventLog is inactive.
     *
     */
    public static final int INACTIVE = -1;


    /**
     * indicates EventLog is active.
     *
     */
    public static final int ACTIVE = 1;


    /**
     * table of log types.
     *
     */
    private Hashtable fLogTypes = null;


    /**
     * current state of log.
     */
    private int fState;


    /**
     * resources holding the trace configuration.
     *
     */
    private static ResourceBundle fgTraceResources = null;


    /**
     * instance of the tracing service.
     *
     */
    private static TraceService fgTraceService = null;


    /**
     * initializes the tracing service from the "event" resources.
     *
     */
    static
    {
        // Initialize the fgTraceService
        //
        String traceclass;
        String traceswitches;
        boolean traceTimestamp;

        // ResourceBundle.getBundle throws MissingResourceException when no "event" bundle exists,
        // and that would fail class initialization; only the individual keys read below have
        // fallbacks.
        fgTraceResources = ResourceBundle.getBundle("event");

        try 
        {
            traceclass = fgTraceResources.getString("trace.service");
        }
        catch (MissingResourceException mre)
        {
            // Used when the bundle has no trace.service key, so tracing still gets a service
            // class.
            traceclass = "com.syrerio.xtela.core.util.DefaultTraceService";
        }

        try
        {
            traceswitches = fgTraceResources.getString("trace.switches");
        }
        catch (MissingResourceException mre)
        {
            // Default switch string for a missing trace.switches key; the concatenation gives "1"
            // + "-" + "7" + ".0" = "1-7.0".
            traceswitches = (new Integer(1)).toString() + "-"
                                           + (new Integer(7)).toString() +
                                           ".0";
        }

        try 
        {
            String temp = fgTraceResources.getString("trace.timestamp");

            // Boolean.valueOf returns true only for "true", ignoring case, so any other value,
            // such as "yes", turns timestamps off.
            traceTimestamp = Boolean.valueOf(temp).booleanValue();
        }
        catch (MissingResourceException mre)
        {
            traceTimestamp = false;
        }

        // Loads the service class named by traceclass, then applies the switches, the timestamp
        // flag and the class tag; every later trace call in this class goes through this service.
        fgTraceService = Trace.loadService(traceclass);
        fgTraceService.setSwitches(traceswitches);
        fgTraceService.setTimestamp(traceTimestamp);
        fgTraceService.setClass("EventLog");
    }




    /**
     * supplies instance of the eventlog class.
     *
     */
    public static EventLog instance()
    {
        fgTraceService.log(1,
                           1,
                           "Entering instance()");

        // The first check skips the lock once the singleton exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (fInstance == null)
        {

            synchronized (fLock) {
                if (fInstance == null) {
                    fInstance = new EventLog();
                }
            }
        }
        
        Assert.assert_(fInstance != null,
                       "Null EventLog instance");
        
        fgTraceService.log(1,
                           1,
                           "Exiting instance()");
        
        return fInstance;
    }


    /**
     * Constructor.
     */
	private EventLog()
	{
        fgTraceService.log(1,
                           1,
                           "Entering CTOR()");

        fLogTypes = new Hashtable();
		// A new log starts INACTIVE with no subscriptions, so it is not subscribed to any event
		// until start runs.
		fState = INACTIVE;
        
        fgTraceService.log(3,
                           1,
                           "EventLog instance created.");
        
        fgTraceService.log(1,
                           1,
                           "Exiting CTOR()");
	}


    /**
     * begins log.  If the log is inactive, this method subscribes
     * to every event that has a LOG action, at that event's
     * priority, then changes the state.
     *
     */
    public synchronized void start()
    {
        fgTraceService.log(1,
                           1,
                           "Entering start()");
        
        // Only an INACTIVE log subscribes. On an ACTIVE log the call does nothing beyond the final
        // assertion, so a repeated start does not subscribe twice.
        if (fState == INACTIVE) {
            // Each call creates its own dispatcher service, and stop does the same, so no
            // dispatcher reference is kept between start and stop.
            EventDispatcher dispatcher = new EventDispatcherService();
            Assert.assert_(dispatcher != null,
                           "Null EventDispather instance");

            Enumeration eventactions = null;
            try {
                // Reads from the database every event action whose action is LOG; each one
                // supplies an event ID and a priority to subscribe to.
                eventactions = Event.getAllEventActionsOfType(Action.LOG);
            } catch (DBSyncException dbse1) {
                fgTraceService.log(8,
                                   1,
                                   "DBSyncException during start():  " + dbse1);

                Assert.assert_(false, "DBSyncException from Database");
            } catch (DBNoSuchElementException dbse2) {
                fgTraceService.log(8,
                                   1,
                                   "DBNoSuchElementException during start():  " + dbse2);

                Assert.assert_(false, "DBNoSuchElementException from Database");
            }
            
            // One subscription attempt per LOG event action; a failed attempt is traced with its
            // exception before the assertion.
            while (eventactions.hasMoreElements()) {
                 EventAction curEvnAct = (EventAction)eventactions.nextElement();
                 String eventid = curEvnAct.getEvent_ID();
                 int eventpriority = curEvnAct.getEvent_priority();
        
                 fgTraceService.log(8,
                                    1,
                                    "Subscribing to event " + eventid + " at priority " + eventpriority);
                
                 try {
                     // Registers this log as the handler for the event at the priority stored on
                     // its action; for example, an action with event ID X and priority 3 leads to
                     // subscribe(X, 3, this, true).
                     dispatcher.subscribe(eventid,
                                          eventpriority,
                                          this,
                                          true);
                 }
                 catch (java.io.IOException x) {
                     fgTraceService.log(8,
                                        1,
                                        "IOException during start():  " + x);
                     
                     Assert.assert_(false, "IOException from dispatcher");
                 }
                 catch (WmiException x) {
                     fgTraceService.log(8,
                                        1,
                                        "WmiException during start():  " + x);
                     
                     Assert.assert_(false, "WmiException from dispatcher");
                 }
            }

        
            // The state changes only after the loop, so the log reports INACTIVE until every
            // subscription has been attempted.
            fState = ACTIVE;
        }
        
        // start always ends by asserting ACTIVE, whether it subscribed just now or the log was
        // already active.
        Assert.assert_(fState == ACTIVE, "EventLog state not ACTIVE");

        fgTraceService.log(1,
                           1,
                           "Exiting start()");
	}


    /**
     * stops log.  This method stops the log, by unsubscribing
     * from all events, then changing the state.
     *
     */
	public synchronized void stop()
	{
        fgTraceService.log(1,
                           1,
                           "Entering stop()");
        
		// Only an ACTIVE log unsubscribes; on an INACTIVE log the call reduces to the final
		// assertion.
		if (fState == ACTIVE) {
			EventDispatcher dispatcher = new EventDispatcherService();
			Assert.assert_(dispatcher != null, "Null EventDispather instance");
        
            Enumeration eventactions = null;
            try {
                // Queries the LOG event actions again rather than reusing the list from start, so
                // the unsubscriptions follow what the database holds when stop runs.
                eventactions = Event.getAllEventActionsOfType(Action.LOG);
            } catch (DBSyncException dbse1) {
                fgTraceService.log(8,
                                   1,
                                   "DBSyncException during stop():  " + dbse1);

                Assert.assert_(false, "DBSyncException from Database");
            } catch (DBNoSuchElementException dbse2) {
                fgTraceService.log(8,
                                   1,
                                   "DBNoSuchElementException during stop():  " + dbse2);

                Assert.assert_(false, "DBNoSuchElementException from Database");
            }

            while (eventactions.hasMoreElements()) {
                 EventAction curEvnAct = (EventAction)eventactions.nextElement();
                 String eventid = curEvnAct.getEvent_ID();
                 int eventpriority = curEvnAct.getEvent_priority();
        
                 fgTraceService.log(8,
                                    1,
                                    "Unsubscribing from event " + eventid + " at priority " + eventpriority);

                 try {
                     // Passes the event ID, the priority and this handler in the same form start
                     // used for subscribe.
                     dispatcher.unsubscribe(eventid,
                                            eventpriority,
                                            this);
                 }
                 catch (java.io.IOException x) {
                     fgTraceService.log(8,
                                        1,
                                        "IOException during stop():  " + x);

                     Assert.assert_(false, "IOException from dispatcher");
                 }
                 catch (WmiException x) {
                     fgTraceService.log(8,
                                        1,
                                        "WmiException during stop():  " + x);

                     Assert.assert_(false, "WmiException from dispatcher");
                 }
            }


			// The state returns to INACTIVE only after every unsubscription has been attempted; a
			// later start subscribes again from scratch.
			fState = INACTIVE;
		}

        // stop always ends by asserting INACTIVE, whether it unsubscribed just now or the log was
        // already inactive.
        Assert.assert_(fState == INACTIVE, "EventLog state not INACTIVE");

        fgTraceService.log(1,
                           1,
                           "Exiting stop()");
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
	public void notify(String eventType, int priority,
		               String endpointID, String eventTime,
			           String annotation)
	throws IOException
	{
        fgTraceService.log(1,
                           1,
                           "Entering notify(String, int, String, String, String)");

        // Traces each argument on its own line, followed by an empty line, before any database
        // work.
        fgTraceService.log(4,
                           1,
                           "notify(5) parameters:");
       fgTraceService.log(4,
                           1,
                           "  eventType:     " + eventType);
       fgTraceService.log(4,
                           1,
                           "  priority:      " + priority);
       fgTraceService.log(4,
                           1,
                           "  endpointID:    " + endpointID);
       fgTraceService.log(4,
                           1,
                           "  eventTime:     " + eventTime);
       fgTraceService.log(4,
                           1,
                           "  annotation:    " + annotation);
       fgTraceService.log(4,
                           1,
                           "");
        
        Event newevent = null;

        // Locks this instance, the same monitor that start and stop hold, so writing an event
        // waits for any subscription change in progress and two notifications are never logged at
        // once.
        synchronized (this)
        {
            try 
            {
                try 
                {
                    // Builds an Event of the named type. If the database cannot resolve the type,
                    // the catch blocks below trace the error and return with nothing logged.
                    newevent = EventFactory.createEvent(eventType);
                }
                catch (DBSyncException e1)
                {
                    fgTraceService.log(8,
                                       1,
                                       "DBSyncException during notify(5):  " + e1);

                    Assert.assert_(false, "DBSyncException from Database");

                    // We don't know this type of event, so don't do anything.
                    //
                    return;
                }
                catch (DBNoSuchElementException e2)
                {
                    fgTraceService.log(8,
                                       1,
                                       "DBNoSuchElementException during notify(5):  " + e2);

                    Assert.assert_(false, "DBNoSuchElementException from Database");

                    // We don't know this type of event, so don't do anything.
                    //
                    return;
                }


                fgTraceService.log(8,
                                   1,
                                   "BEFORE call to newevent.logEvent().");

                // This form carries no source, record or constraint, so those three logEvent
                // arguments are empty strings; the argument order is the same one the
                // eight-argument notify uses.
                newevent.logEvent(priority, 
                                 endpointID,
                                 new String(""),
                                 eventTime,
                                 new String(""),
                                 new String(""),
                                 annotation);

                fgTraceService.log(8,
                                   1,
                                   "AFTER call to newevent.logEvent().");
            }
            catch (DBPersistException dbpe)
            {
                // A persistence failure is traced and printed but not rethrown, so the caller sees
                // a normal return whether or not the event was stored.
                fgTraceService.log(8,
                                   1,
                                   "DBPersistException during notify(5):  " + dbpe);
                dbpe.printStackTrace();
            }
		} 
        
        fgTraceService.log(1,
                           1,
                           "Exiting notify(String, int, String, String, String)");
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
	public void notify(String eventType, int priority,
		               String endpointID, String eventSource, 
                       String eventTime, String recordID, 
                       String constraintID, String annotation) 
	throws IOException
	{
        fgTraceService.log(1,
                           1,
                           "Entering notify(String, int, String, String, String, String, String, String)");

        // Traces all eight arguments, one per line, and ends with an empty line, as the
        // five-argument form does.
        fgTraceService.log(4,
                           1,
                           "notify(8) parameters:");
       fgTraceService.log(4,
                           1,
                           "  eventType:     " + eventType);
       fgTraceService.log(4,
                           1,
                           "  priority:      " + priority);
       fgTraceService.log(4,
                           1,
                           "  endpointID:    " + endpointID);
       fgTraceService.log(4,
                           1,
                           "  eventSource:   " + eventSource);
       fgTraceService.log(4,
                           1,
                           "  eventTime:     " + eventTime);
       fgTraceService.log(4,
                           1,
                           "  recordID:      " + recordID);
       fgTraceService.log(4,
                           1,
                           "  constraintID:  " + constraintID);
       fgTraceService.log(4,
                           1,
                           "  annotation:    " + annotation);
       fgTraceService.log(4,
                           1,
                           "");

        Event newevent = null;
    
        // Locks the same monitor as start, stop and the five-argument notify, so both notify forms
        // and subscription changes run one at a time.
        synchronized(this)
        {
            try 
            {
                try 
                {
                    // Same type lookup as the five-argument notify; if the type is unknown or the
                    // database cannot be read, the call ends with nothing logged.
                    newevent = EventFactory.createEvent(eventType);
                }
                catch (com.syrerio.xtela.core.objectmodel.kernel.DBSyncException e1)
                {
                    fgTraceService.log(8,
                                       1,
                                       "DBSyncException during notify(8):  " + e1);

                    Assert.assert_(false, "DBSyncException from Database");
                    
                    // We don't know this type of event, so don't do anything.
                    //
                    return;
                }
                catch (com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException e2)
                {
                    fgTraceService.log(8,
                                       1,
                                       "DBNoSuchElementException during notify(8):  " + e2);

                    Assert.assert_(false, "DBNoSuchElementException from Database");
                    
                    // We don't know this type of event, so don't do anything.
                    //
                    return;
                }

                fgTraceService.log(8,
                                   1,
                                   "BEFORE call to newevent.logEvent().");

                // Passes every argument straight through to logEvent, in the order priority,
                // endpoint, source, time, record, constraint, annotation.
                newevent.logEvent(priority,
                                  endpointID,
                                  eventSource,
                                  eventTime,
                                  recordID,
                                  constraintID,
                                  annotation);

                fgTraceService.log(8,
                                   1,
                                   "AFTER call to newevent.logEvent().");
            }
            catch (DBPersistException dbpe)
            {
                // As in the five-argument form, a persistence failure is reported but not thrown,
                // so the caller cannot tell whether the event was stored.
                fgTraceService.log(8,
                                   1,
                                   "DBPersistException during notify(8):  " + dbpe);
                dbpe.printStackTrace();
            }
        }
        
        fgTraceService.log(1,
                           1,
                           "Exiting notify(String, int, String, String, String, String, String, String)");
	}


	/**
	 * Returns current state of event log.
	 *
    * @return {@link #ACTIVE}, or {@link #INACTIVE}.
    */
	public int getState()
	{
		// INACTIVE from construction until start finishes its loop, ACTIVE after that until stop
		// finishes; EventAdminService reads this value to reject redundant start and stop
		// requests.
		return fState;
	}



}
