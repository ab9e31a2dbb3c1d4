package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.tec.TECForwardService;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.common.Action;
import com.syrerio.xtela.core.objectmodel.common.Event;
import com.syrerio.xtela.core.objectmodel.common.EventAction;
import com.syrerio.xtela.core.objectmodel.common.EventFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EventTec implements EventHandler
  {
  // Singleton instance.
  private static EventTec fInstance = null;

    private static Integer fLock = new Integer(0);
  // Constants for fState
  public static final int INACTIVE = -1;
  public static final int ACTIVE = 1; 		// More states coming?

  // Our "services."
  private int fState;						// Current state
  private TECForwardService tecforwd;

  private static ResourceBundle fgTraceResources = null;
  private static TraceService fgTraceService = null;

  static
    {
    // The "event" bundle must be present; getBundle() throws MissingResourceException otherwise,
    // and the class then fails to initialize.
    fgTraceResources = ResourceBundle.getBundle("event");

    // fixme - This should be in another spot?
    String traceClass;
    try
      {
      traceClass = fgTraceResources.getString("trace.service");
      }
    catch (MissingResourceException e)
      {
      traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
      }

    String traceSwitches;
    try
      {
      traceSwitches = fgTraceResources.getString("trace.switches");
      }
    catch (MissingResourceException e)
      {
      // The default switch string built here is "1-7.0".
      traceSwitches = Integer.valueOf(1)
        + "-" + Integer.valueOf(7) + ".0";
      }

    boolean timestampTrace;
    try
      {
      String timestamp = fgTraceResources.getString("trace.timestamp");
      // Only the text "true", in any case, turns timestamps on; any other value gives false.
      timestampTrace = Boolean.valueOf(timestamp).booleanValue();
      }
    catch (MissingResourceException e)
      {
      timestampTrace = false;
      }
    // The trace service must be loaded and set up here, before any instance() or constructor call,
    // because every method logs through it.
    fgTraceService = Trace.loadService(traceClass);
    fgTraceService.setSwitches(traceSwitches);
    fgTraceService.setTimestamp(timestampTrace);

    fgTraceService.setClass("EventTec");
    }   // static

  // Singleton creator/built-in accessor method.
  //
  // Will create the single instance of this class if it hasn't yet been 
  // instantiated. 
  //
  // \returns the single instance of this class
  //
  public static EventTec instance()
    {
    final String entryMethodName = "Entering instance()";
    final String exitMethodName  = "Exiting instance()";

    fgTraceService.log(1, 1, entryMethodName);
    // Double-checked creation: the unlocked test skips locking once the instance exists, and the
    // test inside the lock stops two threads that both saw null from each creating one.
    if (fInstance == null)
      {
      // A private static object is used as the lock because the class has no instance yet to lock
      // on.
      synchronized(fLock)
        {
        // Double check
        if (fInstance == null)
          {
          fInstance = new EventTec();
          }
        }
      }

    Assert.assert_(fInstance != null, "Null EventTec instance");
    fgTraceService.log(1, 1, exitMethodName);
    return fInstance;
    }   // instance()

  // Private, "raw" constructor, used only by instance() to create the single 
  // instance of this class.
  //
  // Sets initial state and creates the TEC forwarding service.
  //
  private EventTec()
    {
    final String entryMethodName = "Entering CTOR()";
    final String exitMethodName  = "Exiting CTOR()";

    fgTraceService.log(1, 1, entryMethodName);
    // A new instance starts INACTIVE; subscriptions are only made when start() runs.
    fState = INACTIVE;
	tecforwd = new TECForwardService();
    fgTraceService.log(3, 1, "EventTec instance created.");
    fgTraceService.log(1, 1, exitMethodName);
    }   // EventTec()

  // Implementation of EventHandler interface's start() method; starts up
  // this singleton instance.
  //
  // This method creates a dispatcher object and uses it to subscribe to 
  // every event that has a TEC event action in the local database.
  //
  public synchronized void start()
    {
    final String entryMethodName = "Entering start()";
    final String exitMethodName  = "Exiting start()";

    fgTraceService.log(1, 1, entryMethodName);
    if (fState == INACTIVE)
      {
      EventDispatcher dispatcher = new EventDispatcherService();
      Assert.assert_(dispatcher != null, "Null EventDispather instance");

      // Subscribe to events we want.
      //
      // ...We need to get the event ids from the local database and 
      // subscribe to each one.
      
      Enumeration eventactions = null;
      try
        {
        eventactions = Event.getAllEventActionsOfType(Action.TEC);
        }
      catch (DBSyncException e)
        {
        fgTraceService.log(8, 1,
			   new StringBuffer("DBSyncException during start():  ")
			     .append(e).toString());
        Assert.assert_(false, "DBSyncException from Database");
	}
      catch (DBNoSuchElementException e)
        {
        fgTraceService.log(8, 1,
			   new StringBuffer("DBNoSuchElementException during start():  ")
			     .append(e).toString());
        Assert.assert_(false, "DBNoSuchElementException from Database");
	}

      String eventid;
      int eventpriority;
      // If the lookup above failed and the assertion did not stop execution, eventactions is still
      // null and this loop throws a NullPointerException.
      while (eventactions.hasMoreElements())
        {
	EventAction curEvnAct = ((EventAction)eventactions.nextElement());
	eventid = curEvnAct.getEvent_ID();
      	eventpriority = curEvnAct.getEvent_priority();

	fgTraceService.log(8, 1,
			   new StringBuffer("Subscribing to event ")
			     .append(eventid)
			     .append(" at priority ")
			     .append(eventpriority).toString());
        try
	  {
          // Each TEC event action is subscribed with its own stored priority, and stop() must
          // unsubscribe with the same ID and priority pair.
          dispatcher.subscribe(eventid, eventpriority, this, true);
          }
         catch (IOException x)
           {
           fgTraceService.log(8, 1,
			      new StringBuffer("IOException during start():  ")
			        .append(x).toString());
	   Assert.assert_(false, "java.io.IOException from dispatcher");
	   }
        catch (WmiException x)
	  {
          fgTraceService.log(8, 1,
			     new StringBuffer("WmiException during start():  ")
			       .append(x).toString());
  	  Assert.assert_(false, "WmiException from dispatcher");
          }
        } // while (eventactions.hasMoreElements())

      // The state only becomes ACTIVE after every subscription attempt, so a second start() call
      // skips the whole loop and does not subscribe again.
      fState = ACTIVE;
      }

    Assert.assert_(fState == ACTIVE, "EventTec state not ACTIVE");
    fgTraceService.log(1, 1, exitMethodName);
    }   // start()

  // Implementation of EventHandler interface's stop() method; shuts down
  // this singleton instance.
  //
  // Creates a dispatcher object, then removes all event 
  // subscriptions that it knows about.
  //
  public synchronized void stop()
    {
    final String entryMethodName = "Entering stop()";
    final String exitMethodName  = "Exiting stop()";

    fgTraceService.log(1, 1, entryMethodName);
    if (fState == ACTIVE)
      {
      EventDispatcher dispatcher = new EventDispatcherService();
      Assert.assert_(dispatcher != null, "Null EventDispather instance");

      // Unsubscribe from the events from which we were subscribed
      // in start().

      Enumeration eventactions = null;
      try
        {
        // The TEC actions are read again from the database instead of being remembered from
        // start(). Actions added or removed in between are therefore not matched to what was
        // really subscribed.
        eventactions = Event.getAllEventActionsOfType(Action.TEC);
	}
      catch (DBSyncException e)
        {
        fgTraceService.log(8, 1,
			   new StringBuffer("DBSyncException during stop():  ")
			     .append(e).toString());
        Assert.assert_(false, "DBSyncException from Database");
	}
      catch (DBNoSuchElementException e)
        {
        fgTraceService.log(8, 1,
			   new StringBuffer("DBNoSuchElementException during stop():  ")
			     .append(e).toString());
        Assert.assert_(false, "DBNoSuchElementException from Database");
	}

      String eventid;
      int eventpriority;
      while (eventactions.hasMoreElements())
        {
	EventAction curEvnAct = ((EventAction)eventactions.nextElement());
	eventid = curEvnAct.getEvent_ID();
      	eventpriority = curEvnAct.getEvent_priority();

	fgTraceService.log(8, 1,
			   new StringBuffer("Unsubscribing from event ")
			     .append(eventid)
			     .append(" at priority ")
			     .append(eventpriority).toString());
        try
	  {
	  dispatcher.unsubscribe(eventid, eventpriority, this);
	  }
        catch (IOException x)
          {
	  fgTraceService.log(8, 1,
			     new StringBuffer("IOException during stop():  ")
			       .append(x).toString());
	  Assert.assert_(false, "java.io.IOException from dispatcher");
	  }
        catch (WmiException x)
	  {
	  fgTraceService.log(8, 1,
			     new StringBuffer("WmiException during stop():  ")
			       .append(x).toString());
  	  Assert.assert_(false, "WmiException from dispatcher");
  	  }
        } // while (eventactions.hasMoreElements())
      // The state returns to INACTIVE even if an unsubscribe failed, so start() may be called
      // again afterwards.
      fState = INACTIVE;
      }

    Assert.assert_(fState == INACTIVE, "EventTec state not INACTIVE");
    fgTraceService.log(1, 1, exitMethodName);
    }   // stop()

  // Private method used by the (String, int, String, String, String) flavor 
  // of notify() to look up and return an endpoint name as the other flavor 
  // of notify(8 args) needs it.
  //
  private String getEndPointName(String endpointID)
    {
    final String entryMethodName = "Entering getEndPointName(String)";
    final String exitMethodName  = "Exiting getEndPointName(String)";

    fgTraceService.log(1, 1, entryMethodName);
    fgTraceService.log(4, 1, "getEndPointName() parameters:");
    fgTraceService.log(4, 1,
                       new StringBuffer("  endpointID:    ").append(endpointID).toString());
    fgTraceService.log(4, 1, "");

    // The endpoint is read from the database by ID; if sync() fails and the assertion lets
    // execution go on, the name returned is whatever the unsynced object holds.
    EndPoint ep = new EndPoint(endpointID);
    try
      {
      ep.sync();
      }
    catch (DBSyncException e)
      {
      fgTraceService.log(8, 1,
                         new StringBuffer("DBSyncException during getEndPointName():  ")
			   .append(e).toString());
      Assert.assert_(false, "DBSyncException from ep EndPoint");
      }
    catch (DBNoSuchElementException e)
      {
      fgTraceService.log(8, 1,
                         new StringBuffer("DBNoSuchElementException during getEndPointName():  ")
			   .append(e).toString());
      Assert.assert_(false, "DBNoSuchElementException from ep EndPoint");
      }
    fgTraceService.log(1, 1, exitMethodName);
    return ep.getName();
    } // getEndPointName()

  // Private method used by the 8-argument flavor of notify() to obtain the 
  // event family, an integer embedded as hexadecimal digits in the event ID 
  // (two digits for IDs longer than 7 characters, otherwise one).
  //
  /// \param eventID the event ID whose family is to be returned
  /// \return an integer representing the event ID's family
  //
  private int getEventFamily(String eventID)
    {
    final String entryMethodName = "Entering getEventFamily(String)";
    final String exitMethodName  = "Exiting getEventFamily(String)";

    fgTraceService.log(1, 1, entryMethodName);
    fgTraceService.log(4, 1, "getEventFamily() parameters:");
    fgTraceService.log(4, 1,
                       new StringBuffer("  eventID:  ").append(eventID).toString());
    fgTraceService.log(4, 1, "");
    // The family is read as hexadecimal digits from fixed positions: characters 2-3 when the ID is
    // longer than 7 characters, otherwise character 2 alone. For example, an ID whose characters
    // 2-3 are "1A" gives family 26. An ID shorter than 3 characters, or with non-hex digits there,
    // throws out of this method.
    if (eventID.length() > 7)
      {
      fgTraceService.log(1, 1, exitMethodName);
      return Integer.valueOf(eventID.substring(2,4), 16).intValue();
      }
    else
      {
      fgTraceService.log(1, 1, exitMethodName);
      return Integer.valueOf(eventID.substring(2,3), 16).intValue();
      }
    } // getEventFamily()

  // Implementation of EventHandler interface's notify() method.  This flavor looks 
  // up the endpoint name and passes the event on to the 8-argument flavor.
  //
  // \param eventID           the ID for the event
  // \param priority          event priority
  // \param endpointID        the endpoint ID
  // \param eventTime         the time the event occurred
  // \param annotation        values associated with the event
  //
  public void notify(String eventID, int priority, String endpointID, 
		     String eventTime, String annotation)
	         throws IOException, WmiException
    { 
    final String entryMethodName = "Entering notify(String, int, String, String, String)";
    final String exitMethodName  = "Exiting notify(String, int, String, String, String)";

    fgTraceService.log(1, 1, entryMethodName);
    fgTraceService.log(4, 1, "notify(5) parameters:");
    fgTraceService.log(4, 1,
                       new StringBuffer("  eventID:       ").append(eventID).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  priority:      ").append(priority).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  endpointID:    ").append(endpointID).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  eventTime:     ").append(eventTime).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  annotation:    ").append(annotation).toString());
    fgTraceService.log(4, 1, "");
    // eventID, priority, endpointID, eventSource, eventTime, recordID, constraintID, annotation
    notify(eventID, priority, endpointID, getEndPointName(endpointID), eventTime, 
           null, null, annotation);   // NOTE:  The recordID and constraint ID are not set here
    fgTraceService.log(1, 1, exitMethodName);
    } // notify()

  // Implementation of EventHandler interface's notify() method.  This flavor builds
  // the event message and queues it on the TEC forwarding service.
  //
  // \param eventType          The ID for the event.
  // \param priority           Event priority
  // \param endpointID         the endpoint ID 
  // \param eventSource        the name of the event source
  // \param eventTime          the time the event occurred
  // \param recordID           the record ID
  // \param constraintID       the constraint ID
  // \param annotation         Values associated with the event to be incorporated into the TEC event
  //                           message.          
  //        
  public void notify(String eventType, int priority, String endpointID, String eventSource,
                     String eventTime, String recordID, String constraintID, String annotation)
                     throws IOException, WmiException
    {
    // Keeps track of the TEC Server Event message contents.
    String msgContents = new String("Event");
    // Holds the description with the annotation put in place of the first "{0}"; only set when the
    // description contains that placeholder.
    String preMessage = null;
    Event tempEvent = null;

    final String entryMethodName = "Entering notify(String, int, String, String, String, String, String, String)";
    final String exitMethodName  = "Exiting notify(String, int, String, String, String, String, String, String)";

    fgTraceService.log(1, 1, entryMethodName);
    fgTraceService.log(4, 1, "notify(8) parameters:");
    fgTraceService.log(4, 1,
                       new StringBuffer("  eventType:     ").append(eventType).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  priority:      ").append(priority).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  endpointID:    ").append(endpointID).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  eventSource:   ").append(eventSource).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  eventTime:     ").append(eventTime).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  recordID:      ").append(recordID).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  constraintID:  ").append(constraintID).toString());
    fgTraceService.log(4, 1,
                       new StringBuffer("  annotation:    ").append(annotation).toString());
    fgTraceService.log(4, 1, "");
    // Message building and queueing are serialized on this instance, the same lock start() and
    // stop() hold, so an event is never queued while subscriptions are being changed.
    synchronized (this)
      {
      // fixme - More validation.
      try
        {
        // A failure here is only printed; execution goes on with tempEvent still null.
        tempEvent = EventFactory.createEvent(eventType);
        }
      catch (Exception x)
        {
        x.printStackTrace();
        }

      fgTraceService.log(8, 1, "Created Event instance.");
      int indexStart = 0;

      try
        {
        // If createEvent() failed above, tempEvent is still null and this line throws; the
        // Throwable handler below then logs it and no event is queued.
        indexStart = tempEvent.getEvent_descr().indexOf("{0}");
  
        // Create this portion of the event message contents which contains the annotations,
        // if any.
        if (indexStart > -1)
          {
          // Replaces only the first "{0}" in the description with the annotation; the +3 skips the
          // three characters of the placeholder. Any later "{0}" is left as is.
          preMessage = new String(tempEvent.getEvent_descr().substring(0, indexStart));
          preMessage += annotation;
          preMessage += tempEvent.getEvent_descr().substring((indexStart+3), (tempEvent.getEvent_descr().length()));
          msgContents += new StringBuffer(" [")
                           .append(preMessage)
                           .append("]")
                           .append(" was received from source ")
                           .append("[").append(eventSource).append("]")
                           .append(" at ")
                           .append(eventTime).toString();
          } // if ...
	else
          {
          // With no placeholder, the annotation is appended after " Contents: " instead, so it is
          // never dropped from the message.
          msgContents += new StringBuffer(" [")
                           .append(tempEvent.getEvent_descr())
                           .append("]")
                           .append(" was received from source ")
                           .append("[").append(eventSource).append("]")
                           .append(" at ")
                           .append(eventTime)
                           .append(" Contents: ")
                           .append(annotation).toString();
          } // else

        fgTraceService.log(8, 1, "Created message content.");

        fgTraceService.log(8, 1, "BEFORE call to tecforwd.formatAndQueueEvents().");

        // getEventFamily() runs inside this try block, so a malformed event ID is logged by the
        // handler below rather than thrown to the caller.
        tecforwd.formatAndQueueEvents(eventType, priority, endpointID, eventSource, eventTime, 
                                      recordID, constraintID, msgContents, getEventFamily(eventType));

        fgTraceService.log(8, 1, "AFTER call to tecforwd.formatAndQueueEvents().");
        } // try
       catch (Throwable x)
         {
         // Throwable is caught so that Errors are logged as well
         fgTraceService.log(8, 1,
   	                    new StringBuffer("Exception/Error during notify(8):  ")
			      .append(x).toString());
         x.printStackTrace();
         }
    	} // synchronized

    fgTraceService.log(1, 1, exitMethodName);
    } // notify()

  // Gets the current state of this class.
  //
  // \return the current state
  //
  public int getState()
    {
    return fState;
    }   // getState()

  /**
   * Small driver: creates the singleton, subscribes to every TEC event action, then unsubscribes
   * from them again.
   */
  public static void main(String[] args)
    {
    new EventDispatcherService();
    EventTec tec = EventTec.instance();
    tec.start();
    tec.stop();
    }
  }   // EventTec
