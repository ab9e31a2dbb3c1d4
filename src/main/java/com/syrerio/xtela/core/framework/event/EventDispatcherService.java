/*
 * Validates event requests and forwards them to one EventRegistry that is held in a static field
 * and shared by every instance. Subscriptions can name a handler object or a handler URL, which is
 * wrapped in an EventHandlerProxy. Subscriptions, unsubscriptions and provider registrations are
 * each checked for a non-empty event type and, where a priority is given, a value from 10 to 60,
 * before the registry is called with a dump of its state before and after. Notifications ask the
 * registry for the handlers of an event type and priority and call each one in turn. The
 * eight-argument form can first replace a zero priority with a default read from the database,
 * going through a task, its constraints and an event priority list. All tracing goes through a
 * static TraceService that the static initializer sets up from the "event" resource bundle before
 * any constructor runs.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.mc.EventIdToName;
import com.syrerio.xtela.core.objectmodel.common.Event;
import com.syrerio.xtela.core.objectmodel.common.EventPriorityList;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskConstraintsFactory;
import com.syrerio.xtela.core.task.TaskFactory;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.AssertionException;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * Because the registry and trace service are static, a handler subscribed through one instance is
 * seen by notify calls made on any other instance loaded by the same class loader.
 */
public class EventDispatcherService
  implements EventDispatcher
{
  
  /**
   * Default store paths, which the no-argument constructor passes on to the two-argument one.
   */
  private static final String defaultRegistrationStore = "/tmp/.dispatcher.reg";
  private static final String defaultSubscriberStore   = "/tmp/.dispatcher.sub";
  
  
  /**
   * Loaded in the static initializer and read there for the trace.service, trace.switches and
   * trace.timestamp keys.
   */
  private static ResourceBundle fgTraceResources 
      = null; 
  /**
   * Configured once in the static initializer, so it is ready before any constructor or method
   * logs through it.
   */
  private static TraceService fgTraceService 
      = null; 
  
  /**
   * Shared by all instances and created by a constructor that finds it still null; every public
   * method hands its work to it.
   */
  private static EventRegistry fgRegistry 
      = null; 

  /**
   * Each trace setting falls back to a built-in default when its key is missing, but getBundle is
   * outside any try, so a missing "event" bundle makes class initialization fail and no instance
   * can be created.
   */
  static
  {
    String traceClass;
    String traceSwitches;
    boolean traceTimestamp;

    fgTraceResources = ResourceBundle.getBundle("event");

    try
    {
      traceClass = fgTraceResources.getString("trace.service");
    }
    catch (MissingResourceException x) 
    {
      traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
    }

    try
    {
      traceSwitches = fgTraceResources.getString("trace.switches");
    }
    catch (MissingResourceException x) 
    {
      // The fallback is assembled as "1", "-", "7" and ".0", which gives the string "1-7.0".
      traceSwitches = new StringBuffer(
        String.valueOf(
          new Integer(1)))
            .append("-")
            .append(
             new Integer(7))
            .append(".0")
            .toString(); 
    }

    try
    {
      String timestamp = fgTraceResources.getString("trace.timestamp");
      // Boolean.valueOf returns true only for "true" in any letter case, so a value such as "yes"
      // or "1" leaves timestamps off.
      traceTimestamp = Boolean.valueOf(timestamp).booleanValue();
    }
    catch (MissingResourceException x) 
    {
      traceTimestamp = false;
    }

    // The class name comes either from trace.service or from the default above. The switches,
    // timestamp flag and class label are then applied to the service that is returned.
    fgTraceService = Trace.loadService(traceClass);

    fgTraceService.setSwitches(traceSwitches);
    fgTraceService.setTimestamp(traceTimestamp);
    fgTraceService.setClass("EventDispatcherService");
  }

  
  public EventDispatcherService()
  {
    // Uses the two default /tmp store paths.
    this(defaultRegistrationStore, defaultSubscriberStore);
  }
  
  public EventDispatcherService(String registrationStore, String subscriberStore)
  {
    fgTraceService.log(
      1,
      1,
      "Entering CTOR(String,String)");
    
    // The store paths belong to this instance, unlike the registry, which all instances share.
    fRegistrationStore = registrationStore;
    fSubscriberStore = subscriberStore;
    
    // A registry is created when none exists yet; otherwise the shared one already in place is
    // reused. Repeated construction therefore never replaces handlers that are already subscribed.
    if (fgRegistry == null)
    {
      synchronized (this)
      {
        if (fgRegistry == null)
        {
          fgRegistry = new EventRegistry();
        }
      }
    }
    
    // Guards the rule that the shared registry is non-null once an instance exists; every method
    // below also re-checks it before use.
    Assert.assert_(fgRegistry != null, "Null EventRegistry");
    
    fgTraceService.log(
      3, 
      1, 
      "EventDispatcherService instance created.");
      
    fgTraceService.log(
      1,
      1,
      "Exiting CTOR(String,String)");
  }
  
  
  private String fRegistrationStore;
  private String fSubscriberStore;
  
  
  /**
   * Adds an in-process handler for one event type at one priority from 10 to 60 inclusive. The
   * defer flag goes to the registry unchanged.
   */
  public void subscribe(
    String eventType, 
    int priority, 
    EventHandler handler, 
    boolean defer)
    throws IOException, WmiException
  {
    Object[] messageArgs;

    fgTraceService.log(
      1,
      1,
      "Entering subscribe(String, int, EventHandler, boolean)");

    fgTraceService.log(
      4,
      1,
      "subscribe() parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType:   ")
        .append(eventType)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  priority:    ")
        .append(priority)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  handler:     ")
        .append(handler)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  defer:       ")
        .append(defer)
        .toString());
    fgTraceService.log(
      4,
      1,
      "");

    // Validation runs in two passes. This combined test only writes one trace line, and the
    // separate tests below throw for the first bad argument.
    if ((eventType == null || eventType.length() == 0) ||
        (priority < 10 || priority > 60) ||
        (handler == null) ||
        (fgRegistry == null))
    {
      fgTraceService.log(2, 1, "Throwing EventDipatcherException");
    }

    // The order of the tests is event type, low priority, high priority, handler, then registry.
    // Example: a priority of 5 with a null handler reports the invalid priority, not the null
    // handler.
    if (eventType  == null || eventType.length() == 0)
      throw new EventDispatcherException(
        "Can't subscribe with a null eventType!");
    if (priority < 10)
      throw new EventDispatcherException(
        "Can't subscribe with an invalid priority!");
    if (priority > 60)
      throw new EventDispatcherException(
        "Can't subscribe with an invalid priority!");
    if (handler == null)
      throw new EventDispatcherException(
        "Can't subscribe with a null handler!");
    if (fgRegistry == null)
      throw new EventDispatcherException(
        "Can't subscribe with a null registry!");

    // Fills the {0}, {1} and {2} placeholders of the trace message, in that order.
    messageArgs = new Object[] {handler, eventType, new Integer(priority)};

    fgTraceService.log(
      6,
      1,
      "Subscribing handler, {0}, to event type `{1}`, at priority {2} in the registry.",
      messageArgs);

    fgTraceService.log(
      9,
      1,
      "EventRegistry BEFORE subscription:");
    // dumpRegistry is called directly rather than through a log call, so it runs on every
    // subscription whatever the trace switches are.
    fgRegistry.dumpRegistry();

    // Any IOException or WmiException from the registry reaches the caller unchanged, after the
    // earlier trace lines have been written.
    fgRegistry.subscribe(eventType, priority, handler, defer);

    fgTraceService.log(
      9,
      1,
      "EventRegistry AFTER subscription:");
    fgRegistry.dumpRegistry();

    fgTraceService.log(
      1,
      1,
      "Exiting subscribe(String, int, EventHandler, boolean)");
  }

  /**
   * Applies the same checks as the handler form and also rejects an empty URL. The URL is then
   * wrapped so that the registry stores a handler object in both cases.
   */
  public void subscribe(
    String eventType, 
    int priority, 
    String handlerURL, 
    boolean defer)
    throws IOException, WmiException
  {
    Object[] messageArgs;

    fgTraceService.log(
      1,
      1,
      "Entering subscribe(String, int, String, boolean)");

    fgTraceService.log(
      4,
      1,
      "subscribe() parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType:   ")
        .append(eventType)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  priority:    ")
        .append(priority)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  handlerURL:  ")
        .append(handlerURL)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  defer:       ")
        .append(defer)
        .toString());
    fgTraceService.log(
      4,
      1,
      "");

    if ((eventType == null || eventType.length() == 0) ||
        (priority < 10 || priority > 60) ||
        (handlerURL == null || handlerURL.length() == 0) ||
        (fgRegistry == null))
    {
      fgTraceService.log(2, 1, "Throwing EventDipatcherException");
    }

    if (eventType  == null || eventType.length() == 0)
      throw new EventDispatcherException(
        "Can't subscribe with a null eventType!");
    if (priority < 10)
      throw new EventDispatcherException(
        "Can't subscribe with an invalid priority!");
    if (priority > 60)
      throw new EventDispatcherException(
        "Can't subscribe with an invalid priority!");
    if (handlerURL == null || handlerURL.length() == 0)
      throw new EventDispatcherException(
        "Can't subscribe with a null handler URL!");
    if (fgRegistry == null)
      throw new EventDispatcherException(
        "Can't subscribe with a null registry!");

    // The handler is left out of these trace arguments, so the message uses only two placeholders.
    messageArgs = new Object[] {eventType, new Integer(priority)};

    fgTraceService.log(
      6,
      1,
      "Subscribing to events of type `{0}`, at priority {1}.",
      messageArgs);

    fgTraceService.log(
      9,
      1,
      "EventRegistry BEFORE subscription:");
    fgRegistry.dumpRegistry();

    // A new proxy is built on each call, so subscribing the same URL twice hands the registry two
    // distinct proxy objects.
    fgRegistry.subscribe(
      eventType,
      priority,
      new EventHandlerProxy(handlerURL),
      defer);
      
    fgTraceService.log(
      9,
      1,
      "EventRegistry AFTER subscription:");
    fgRegistry.dumpRegistry();

    fgTraceService.log(
      1,
      1,
      "Exiting subscribe(String, int, String, boolean");
  }

  /**
   * Removes a handler from one event type and priority. It applies the same checks as subscribe,
   * so a priority outside 10 to 60 fails before the registry is consulted.
   */
  public void unsubscribe(
    String eventType,
    int priority,
    EventHandler handler)
    throws IOException, WmiException
  {
    Object[] messageArgs;

    fgTraceService.log(
      1,
      1,
      "Entering unsubscribe(String, int, EventHandler)");

    fgTraceService.log(
      4,
      1,
      "unsubscribe() parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType:   ")
        .append(eventType)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  priority:    ")
        .append(priority)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  handler:     ")
        .append(handler)
        .toString());
    fgTraceService.log(
      4,
      1,
      "");

    if ((eventType == null || eventType.length() == 0) ||
        (priority < 10 || priority > 60) ||
        (handler == null) ||
        (fgRegistry == null))
    {
      fgTraceService.log(2, 1, "Throwing EventDipatcherException");
    }

    if (eventType  == null || eventType.length() == 0)
      throw new EventDispatcherException(
        "Can't unsubscribe with a null eventType!");
    if (priority < 10)
      throw new EventDispatcherException(
        "Can't unsubscribe with an invalid priority!");
    if (priority > 60)
      throw new EventDispatcherException(
        "Can't unsubscribe with an invalid priority!");
    if (handler == null)
      throw new EventDispatcherException(
        "Can't unsubscribe with a null handler!");
    if (fgRegistry == null)
      throw new EventDispatcherException(
        "Can't unsubscribe with a null registry!");

    messageArgs = new Object[] {handler, eventType, new Integer(priority)};

    fgTraceService.log(
      6,
      1,
      "Unsubscribing handler, {0}, from event type `{1}`, at priority {2} in the registry.",
      messageArgs);

    fgTraceService.log(
      9,
      1,
      "EventRegistry BEFORE un-subscription:");
    fgRegistry.dumpRegistry();

    // The registry gets the same three values that subscribe passed, apart from the defer flag.
    fgRegistry.unsubscribe(eventType, priority, handler);

    fgTraceService.log(
      9,
      1,
      "EventRegistry AFTER un-subscription:");
    fgRegistry.dumpRegistry();

    fgTraceService.log(
      1,
      1,
      "Exiting unsubscribe(String, int, EventHandler)");
  }

   /**
    * Applies the same argument checks as the URL form of subscribe, in the same order, so invalid
    * input throws an EventDispatcherException.
    */
   public void unsubscribe(
     String eventType,
     int priority,
     String handlerURL)
     throws IOException, WmiException
   {
    Object[] messageArgs;

    fgTraceService.log(
      1,
      1,
      "Entering unsubscribe(String, int, String)");

    fgTraceService.log(
      4,
      1,
      "unsubscribe() parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType:   ")
        .append(eventType)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  priority:    ")
        .append(priority)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  handlerURL:  ")
        .append(handlerURL)
        .toString());
    fgTraceService.log(
      4,
      1,
      "");

    if ((eventType == null || eventType.length() == 0) ||
        (priority < 10 || priority > 60) ||
        (handlerURL == null || handlerURL.length() == 0) ||
        (fgRegistry == null))
    {
      fgTraceService.log(2, 1, "Throwing EventDipatcherException");
    }

    if (eventType  == null || eventType.length() == 0)
      throw new EventDispatcherException(
        "Can't unsubscribe with a null eventType!");
    if (priority < 10)
      throw new EventDispatcherException(
        "Can't unsubscribe with invalid priority!");
    if (priority > 60)
      throw new EventDispatcherException(
        "Can't unsubscribe with invalid priority!");
    if (handlerURL == null || handlerURL.length() == 0)
      throw new EventDispatcherException(
        "Can't unsubscribe with a null handler URL!");
    if (fgRegistry == null)
      throw new EventDispatcherException(
        "Can't unsubscribe with a null registry!");

    messageArgs = new Object[] {eventType, new Integer(priority)};

    fgTraceService.log(
      6,
      1,
      "Unsubscribing from events of type `{0}`, at priority {1}.",
      messageArgs);

    fgTraceService.log(
      9,
      1,
      "This method is NOT implemented !!");

    fgTraceService.log(
      1,
      1,
      "Exiting unsubscribe(String, int, String)");
  }

  /**
   * Declares that a provider of eventType exists. No priority is involved, so only a non-empty
   * type and a non-null registry are required.
   */
  public void register(String eventType)
    throws IOException, WmiException
  {
    Object[] messageArgs;

    fgTraceService.log(
      1,
      1,
      "Entering register(String)");

    fgTraceService.log(
      4,
      1,
      "register() parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType:   ")
        .append(eventType)
        .toString());
    fgTraceService.log(
      4,
      1,
      "");

    if ((eventType == null || eventType.length() == 0) ||
        (fgRegistry == null))
    {
      fgTraceService.log(2, 1, "Throwing EventDipatcherException");
    }
    
    if (eventType == null || eventType.length() == 0)
      throw new EventDispatcherException(
        "Can't register a null eventType!");
    if (fgRegistry == null)
      throw new EventDispatcherException(
        "Can't register with a null registry!");

    messageArgs = new Object[] {eventType};

    fgTraceService.log(
      5,
      1,
      "Registering a provider of {0} events",
      messageArgs);

    fgTraceService.log(
      9,
      1,
      "EventRegistry BEFORE registration:");
    fgRegistry.dumpRegistry();

    // Registry errors propagate. registerPredefinedEvents catches them, and the first one stops
    // its loop.
    fgRegistry.register(eventType);

    fgTraceService.log(
      9,
      1,
      "EventRegistry AFTER registration:");
    fgRegistry.dumpRegistry();

    fgTraceService.log(
      1,
      1,
      "Exiting register");
  }

  /**
   * Mirrors register, with the same two checks, but calls the registry's unregister.
   */
  public void unregister(String eventType)
    throws IOException, WmiException
  {
    Object[] messageArgs;

    fgTraceService.log(
      1,
      1,
      "Entering unregister(String)");

    fgTraceService.log(
      4,
      1,
      "unregister() parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType:   ")
        .append(eventType)
        .toString());
    fgTraceService.log(
      4,
      1,
      "");

    if ((eventType == null || eventType.length() == 0) ||
        (fgRegistry == null))
    {
      fgTraceService.log(2, 1, "Throwing EventDipatcherException");
    }

    if (eventType == null || eventType.length() == 0)
      throw new EventDispatcherException(
        "Can't unregister a null eventType!");
    if (fgRegistry == null)
      throw new EventDispatcherException(
        "Can't unregister with a null registry!");

    messageArgs = new Object[] {eventType};

    fgTraceService.log(
      5,
      1,
      "Unregistering a provider of {0} events",
      messageArgs);

    fgTraceService.log(
      9,
      1,
      "EventRegistry BEFORE un-registration:");
    fgRegistry.dumpRegistry();

    fgRegistry.unregister(eventType);

    fgTraceService.log(
      9,
      1,
      "EventRegistry AFTER un-registration:");
    fgRegistry.dumpRegistry();

    fgTraceService.log(
      1,
      1,
      "Exiting unregister");
  }

  /**
   * Supplies the two values that the five-argument notify needs and delegates to it. eventTime is
   * the current GMT clock time as text, and endpointID is the fixed string "0".
   */
  public void notify(
    String eventType, 
    int priority, 
    String annotation)
    throws IOException, WmiException
  {
    String eventTime;
    String endpointID;

    fgTraceService.log(
      1,
      1,
      "Entering notify(String, int, String)");

    fgTraceService.log(
      4,
      1,
      "notify(3) parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType:   ")
        .append(eventType)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  priority:    ")
        .append(priority)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  annotation:  ")
        .append(annotation)
        .toString());
    fgTraceService.log(
      4,
      1,
      "");

    // The checks are written as asserts so that one catch handles any failure. The catch then
    // tests each condition again and throws an EventDispatcherException naming the first bad
    // argument.
    try
    {
      Assert.assert_(eventType != null && eventType.length() != 0, "");
      Assert.assert_(priority >= 10, "");
      Assert.assert_(priority <= 60, "");
      Assert.assert_(fgRegistry != null, "");

      fgTraceService.log(
        4,
        1,
        "No parameter assert() fired !!");
    } 
    catch (AssertionException x)
    {
      if ((eventType == null || eventType.length() == 0) ||
          (priority < 10 || priority > 60) ||
          (fgRegistry == null))
      {
        fgTraceService.log(2, 1, "Throwing EventDipatcherException");
      }
      
      if (eventType  == null || eventType.length() == 0)
        throw new EventDispatcherException(
          "Can't notify with a null eventType!");
      if (priority < 10)
        throw new EventDispatcherException(
          "Can't notify with an invalid priority!");
      if (priority > 60)
        throw new EventDispatcherException(
          "Can't notify with an invalid priority!");
      if (fgRegistry == null)
        throw new EventDispatcherException(
          "Can't notify with a null registry!");
    }

    fgTraceService.log(
      7,
      1,
      "All required parameter values present.");

    // The field values come from a GMT calendar. Timestamp's field constructor and its toString
    // both use the default time zone, so the text shows the GMT clock fields unchanged. Example:
    // 14:05:09 and 250 ms gives 250 × 1,000,000 = 250000000 nanoseconds, which prints as
    // 14:05:09.25.
    Calendar calendar = 
      Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    Timestamp ts = 
      new Timestamp(
            calendar.get(Calendar.YEAR) - 1900,
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND),
            calendar.get(Calendar.MILLISECOND)*1000000);
    
    // Timestamp.toString gives the date and time with trailing zeros of the fraction dropped, and
    // the five-argument form accepts this as a non-empty eventTime.
    eventTime = ts.toString();

    fgTraceService.log(
      7,
      1,
      "Created eventTime value.");

    // A non-empty literal, so the endpointID check in the five-argument notify always passes for
    // calls made from here.
    endpointID = "0";

    fgTraceService.log(
      7,
      1,
      "Created endpointID value.");

    fgTraceService.log(
      7,
      1,
      "BEFORE calling of notify(5).");

    // The arguments are validated again there, and errors carry the same messages as those thrown
    // above.
    notify(
      eventType, 
      priority, 
      endpointID, 
      eventTime, 
      annotation);

    fgTraceService.log(
      7,
      1,
      "AFTER calling of notify(5).");

    fgTraceService.log(
      1,
      1,
      "Exiting notify(String, int, String)");
  }
  
  /**
   * Calls each handler that the registry returns for this event type and priority, in the
   * registry's enumeration order, and passes the five values through unchanged.
   */
  public void notify(
    String eventType, 
    int priority, 
    String endpointID, 
    String eventTime, 
    String annotation)
    throws IOException, WmiException
  {
    fgTraceService.log(
      1,
      1,
      "Entering notify(String, int, String, String, String)");

    fgTraceService.log(
      4,
      1,
      "notify(5) parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType:   ")
        .append(eventType)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  priority:    ")
        .append(priority)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  endpointID:  ")
        .append(endpointID)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventTime:   ")
        .append(eventTime)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  annotation:  ")
        .append(annotation)
        .toString());
    fgTraceService.log(
      4,
      1,
      "");

    try
    {
      Assert.assert_(eventType != null && eventType.length() != 0, "");
      Assert.assert_(priority >= 10, "");
      Assert.assert_(priority <= 60, "");
      // Unlike the three-argument form, this one also requires a non-empty endpointID and
      // eventTime. The annotation may be null or empty.
      Assert.assert_(endpointID != null && endpointID.length() != 0, "");
      Assert.assert_(eventTime != null && eventTime.length() != 0, "");
      Assert.assert_(fgRegistry != null, "");

      fgTraceService.log(
        4,
        1,
        "No parameter assert() fired !!");
    } 
    catch (AssertionException x)
    {
      if ((eventType == null || eventType.length() == 0) ||
          (priority < 10 || priority > 60) ||
          (endpointID == null || endpointID.length() == 0) ||
          (eventTime == null || eventTime.length() == 0) ||
          (fgRegistry == null))
      {
        fgTraceService.log(2, 1, "Throwing EventDipatcherException");
      }
      
      if (eventType  == null || eventType.length() == 0)
        throw new EventDispatcherException(
          "Can't notify with a null eventType!");
      if (priority < 10)
        throw new EventDispatcherException(
          "Can't notify with an invalid priority!");
      if (priority > 60)
        throw new EventDispatcherException(
          "Can't notify with an invalid priority!");
      if (endpointID == null || endpointID.length() == 0)
        throw new EventDispatcherException(
          "Can't notify with a null endpointID!");
      if (eventTime == null || eventTime.length() == 0)
        throw new EventDispatcherException(
          "Can't notify with a null eventTime!");
      if (fgRegistry == null)
        throw new EventDispatcherException(
          "Can't notify with a null registry!");
    }

    fgTraceService.log(
      7,
      1,
      "All required parameter values present.");

    // The try encloses the whole loop. An IOException from one handler is printed, stops the
    // remaining handlers and does not reach the caller, while a WmiException propagates. An
    // EventNotRegistered exception, from the lookup or from a handler, is also printed and
    // swallowed, so notifying an unregistered type returns normally.
    try
    {
      Enumeration e = fgRegistry.getHandlers(eventType, priority);
      while (e.hasMoreElements())
      {
        // Each element is cast to EventHandler, so the registry must enumerate only handler
        // objects, including URL proxies.
        EventHandler h = (EventHandler) e.nextElement();

        Object[] messageArgs = new Object[] {h};

        fgTraceService.log(
          7,
          1,
          "BEFORE notify() call to event handler, {0}.",
          messageArgs);

        h.notify(eventType, priority, endpointID, eventTime, annotation);

        fgTraceService.log(
          7,
          1,
          "AFTER notify() call to event handler, {0}.",
          messageArgs);
      }
    }
    catch (EventNotRegistered x)
    {
      x.printStackTrace();
    }
    catch (IOException x)
    {
      x.printStackTrace();
    }

    fgTraceService.log(
      1,
      1,
      "Exiting notify(String, int, String, String, String)");
  }
 
  /**
   * Dispatches like the five-argument form, adding the source, record and constraint IDs. A
   * priority of 0 asks for a default priority to be looked up before dispatch. constraintID may be
   * null and reaches handlers as an empty string.
   */
  public void notify(
    String eventType, 
    int priority, 
    String endpointID,
    String eventSource,
    String eventTime,
    String recordID,
    String constraintID,
    String annotation)
    throws IOException, WmiException
  {
    StmStatistics stmStatistics = null;
    CrawlerStatistics crawlerStatistics = null;
      
    fgTraceService.log(
      1,
      1,
      "Entering notify(String, int, String, String, String, String, String, String)");

    fgTraceService.log(
      4,
      1,
      "notify(8) parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType:     ")
        .append(eventType)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  priority:      ")
        .append(priority)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  endpointID:    ")
        .append(endpointID)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventSource:   ")
        .append(eventSource)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventTime:     ")
        .append(eventTime)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  recordID:      ")
        .append(recordID)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  constraintID:  ")
        .append(constraintID)
        .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  annotation:    ")
        .append(annotation)
        .toString());
    fgTraceService.log(
      4,
      1,
      "");

    try
    {
      Assert.assert_(eventType != null && eventType.length() != 0, "");
      // Zero passes these asserts as a special value; any other priority must still lie between 10
      // and 60.
      Assert.assert_(priority >= 10 || priority == 0, "");
      Assert.assert_(priority <= 60 || priority == 0, "");
      Assert.assert_(endpointID != null && endpointID.length() != 0, "");
      Assert.assert_(eventSource != null && eventSource.length() != 0, "");
      Assert.assert_(eventTime != null && eventTime.length() != 0, "");
      Assert.assert_(recordID != null && recordID.length() != 0, "");
      Assert.assert_(fgRegistry != null, "");

      fgTraceService.log(
        4,
        1,
        "No parameter assert() fired !!");
    } 
    catch (AssertionException x)
    {
      if ((eventType == null || eventType.length() == 0) ||
          (priority < 10 || priority > 60) ||
          (endpointID == null || endpointID.length() == 0) ||
          (eventSource == null || eventSource.length() == 0) ||
          (eventTime == null || eventTime.length() == 0) ||
          (recordID == null || recordID.length() == 0) ||
          (fgRegistry == null))
      {
        fgTraceService.log(2, 1, "Throwing EventDipatcherException");
      }
      
      if (eventType  == null || eventType.length() == 0)
        throw new EventDispatcherException(
          "Can't notify with a null eventType!");
      // Zero is exempt here as in the asserts, so only priorities 1 to 9 fail the low check.
      if (priority < 10 && priority != 0)
        throw new EventDispatcherException(
          "Can't notify with an invalid priority!");
      if (priority > 60)
        throw new EventDispatcherException(
          "Can't notify with an invalid priority!");
      if (endpointID == null || endpointID.length() == 0)
        throw new EventDispatcherException(
          "Can't notify with a null endpointID!");
      if (eventSource == null || eventSource.length() == 0)
        throw new EventDispatcherException(
          "Can't notify with a null eventSource!");
      if (eventTime == null || eventTime.length() == 0)
        throw new EventDispatcherException(
          "Can't notify with a null eventTime!");
      if (recordID == null || recordID.length() == 0)
        throw new EventDispatcherException(
          "Can't notify with a null recordID!");
      if (fgRegistry == null)
        throw new EventDispatcherException(
          "Can't notify with a null registry!");
    }

    fgTraceService.log(
      7,
      1,
      "All required parameter values present.");

    // Set before dispatch, so handlers never receive a null constraintID.
    if (constraintID == null) constraintID = "";

    // A zero priority means the default priority is looked up from the task's constraints.
    if (priority == 0) {
      
      fgTraceService.log(
        7,
        1,
        "Priority zero specified.");

	    // The last four characters of eventType are read as a hex number. If they are all zero, as
	    // in an ID ending in "0000", no default is looked up and an exception is thrown. A non-hex
	    // tail throws NumberFormatException, and a type shorter than four characters throws
	    // StringIndexOutOfBoundsException.
	    if (Integer.valueOf(
        eventType.substring(
          eventType.length()-4),16).intValue()==0 && priority==0) {
        fgTraceService.log(2, 1, "Throwing EventDipatcherException");
	      throw new EventDispatcherException("Task event has zero priority!");
	    }
    
      // For family 4, recordID names an StmStatistics row, which is read to obtain the task ID
      // used for the default priority.
      if (getEventFamily(eventType) == 4) 
      {
        fgTraceService.log(
          7,
          1,
          "Processing STI event.");

	      stmStatistics = new StmStatistics(recordID);
        try
        {
          // Each of the two sync failures becomes an IOException with its own message, and the
          // method leaves before any handler is called.
          stmStatistics.sync();
	      }
        catch (DBSyncException x)
        {
          fgTraceService.log(2, 1, "Throwing IOException");
	        x.printStackTrace();
	        throw new IOException("Can't read required database table.");
	      }
        catch (DBNoSuchElementException x)
        {
          fgTraceService.log(2, 1, "Throwing IOException");
	        x.printStackTrace();
          throw new IOException("Can't read required database table record.");
        }
      
        priority = getPriority(eventType, stmStatistics.getTaskInfoID());
	    }
	
      // Family 16 follows the same steps as family 4, but through a CrawlerStatistics row.
      if (getEventFamily(eventType) == 16) 
      {
        fgTraceService.log(
          7,
          1,
          "Processing SI event.");

	      crawlerStatistics = new CrawlerStatistics(recordID);
        try
        {
          crawlerStatistics.sync();
	      }
	      catch (DBSyncException x)
        {
          fgTraceService.log(2, 1, "Throwing IOException");
	        x.printStackTrace();
	        throw new IOException("Can't read required database table.");
	      }
	      catch (DBNoSuchElementException  x)
        {
          fgTraceService.log(2, 1, "Throwing IOException");
	        x.printStackTrace();
	        throw new IOException("Can't read required database table record.");
	      }
        
	      priority = getPriority(eventType, crawlerStatistics.getTaskInfoID());
	
	    }
	
      // For family 8, recordID goes straight to getPriority as the task ID, and no statistics row
      // is read.
      if (getEventFamily(eventType) == 8)  
      {
        fgTraceService.log(
          7,
          1,
          "Processing QOSM event.");

        priority = getPriority(eventType, recordID);
	
      }
    }  
       
    // If the family is not 4, 8 or 16, priority is still 0 at this point, and the registry is
    // asked for handlers at priority 0.
    try
    {
      Enumeration e = fgRegistry.getHandlers(eventType, priority);
      while (e.hasMoreElements())
      {
        EventHandler h = (EventHandler) e.nextElement();

        Object[] messageArgs = new Object[] {h};

        fgTraceService.log(
          7,
          1,
          "BEFORE notify() call to event handler, {0}.",
          messageArgs);

        h.notify(
          eventType, 
          priority, 
          endpointID, 
          eventSource, 
          eventTime, 
          recordID, 
          constraintID,
          annotation);

        fgTraceService.log(
          7,
          1,
          "AFTER notify() call to event handler, {0}.",
          messageArgs);
      }
    }
    catch (EventNotRegistered x)
    {
      x.printStackTrace();
    }
    catch (IOException x)
    {
      x.printStackTrace();
    }

    fgTraceService.log(
      1,
      1,
      "Exiting notify(String, int, String, String, String, String, String, String)");
  }
  
  /**
   * Derives a default priority through a chain of lookups. The event family picks the kind of
   * task, the task gives a constraints ID, and the constraints give a priority list ID. The list
   * is then asked, through reflection, for the value named after the event.
   */
  private int getPriority(String eventType, String taskObjectID)
      throws IOException, WmiException
  {
    fgTraceService.log(
      1,
      1,
      "Entering getPriority(String, String)");

    fgTraceService.log(
      4,
      1,
      "getPriority() parameters:");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventType: ")
          .append(eventType)
          .toString());
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  taskID:    ")
          .append(taskObjectID)
          .toString());
    fgTraceService.log(
      4,
      1,
      "");

    int priority = 0;
    Task task = null;
    Class aClass = null;
    String methodName = null;
    Method method = null;
    String taskConstraintsID = null;
    TaskConstraints taskConstraints = null;
    int eventPriorityListID = 0;
    EventPriorityList eventPriorityList = null;
    EventIdToName eventIdToName = EventIdToName.instance();

    try
    {
      // getEventFamily is called afresh for each test. The same input always yields the same
      // family, so exactly one branch can match.
      if (getEventFamily(eventType) == 8) 
      {
        task = TaskFactory.createAbstractTask(taskObjectID, Task.EAATASK);
	    }
      else if (getEventFamily(eventType) == 4)
      {
        task =  TaskFactory.createAbstractTask(
          taskObjectID,
          Task.STMTASK);
      }
      else if (getEventFamily(eventType) == 16)
      {
        task =  TaskFactory.createAbstractTask(
          taskObjectID, 
          Task.CRAWLERTASK);
      }
      else
      {
        fgTraceService.log(2, 1, "Throwing IOException");
        // Any other family fails here with the event type in the message, so no task is created
        // for it.
        throw new IOException(new StringBuffer(
                                "Invalid event passed to notify(8):  ")
                                  .append(eventType.toString())
                                  .toString());
      }
    }
    catch (DBSyncException x)
    {
      // As with sync below, a DBSyncException is reported to the caller as an IOException.
      x.printStackTrace();
      throw new IOException("Can't read required database table.");
    }
  
    try
    {
      // task is non-null here, because each branch above that does not create one throws.
      task.sync();
    }
	  catch (DBSyncException x)
    {
      fgTraceService.log(2, 1, "Throwing IOException");
	    x.printStackTrace();
	    throw new IOException("Can't read required database table.");
	  }
    catch (DBNoSuchElementException x)
    {
      fgTraceService.log(2, 1, "Throwing IOException");
      x.printStackTrace();
      throw new IOException("Can't read required database table record.");
    }

    taskConstraintsID = task.getTaskConstraintsID();
  
    fgTraceService.log(
      7,
      1,
      new StringBuffer("New taskConstraintsID:  ")
          .append(taskConstraintsID)
          .toString());
  
    try
    {
      // The constraints subtype follows the same family choice as the task, so a family 8 task is
      // paired with its family 8 constraints.
      if (getEventFamily(eventType) == 8)
      {
        taskConstraints =  
          TaskConstraintsFactory.createTaskConstraintsSubType(
            taskConstraintsID, 
            TaskConstraints.EAATASKCONSTRAINTS);
      }
      if (getEventFamily(eventType) == 4) 
      {
        taskConstraints =  
          TaskConstraintsFactory.createTaskConstraintsSubType(
            taskConstraintsID, 
            TaskConstraints.STMTASKCONSTRAINTS);
      }
      if (getEventFamily(eventType) == 16) 
      {
        taskConstraints =  
          TaskConstraintsFactory.createTaskConstraintsSubType(
            taskConstraintsID, 
            TaskConstraints.CRAWLERTASKCONSTRAINTS);
      }
    }
    catch (DBSyncException x) 
    {
      // As above, a DBSyncException is reported to the caller as an IOException.
      x.printStackTrace();
      throw new IOException("Can't read required database table.");
    }
      
    try
    {
      // taskConstraints was set by one of the three branches, because getPriority is only reached
      // for families that the task step accepted.
      taskConstraints.sync();
    }
    catch (DBSyncException  x)
    {
      fgTraceService.log(2, 1, "Throwing IOException");
	    x.printStackTrace();
	    throw new IOException("Can't read required database table.");
	  }
	  catch (DBNoSuchElementException x)
    {
      fgTraceService.log(2, 1, "Throwing IOException");
	    x.printStackTrace();
	    throw new IOException("Can't read required database table record.");
    }

    // Returned as an int and used below as the key of the EventPriorityList.
    eventPriorityListID = taskConstraints.getPriorityListID();

    fgTraceService.log(
      7,
      1,
      new StringBuffer("New eventPriorityListID:  ")
          .append(eventPriorityListID)
          .toString());

    eventPriorityList = new EventPriorityList(eventPriorityListID);

    // The priority getter on EventPriorityList is named after the event.
    methodName = new StringBuffer("get")
                        .append(eventIdToName.getEventName(eventType))
                        .toString();

    try
    {
      // Looks up, by its full name, the same class that eventPriorityList was built from.
      aClass = Class.forName("com.syrerio.xtela.core.objectmodel.common.EventPriorityList");
    }
    catch (ClassNotFoundException x)
    { 
      fgTraceService.log(2, 1, "Throwing IOException");
      x.printStackTrace();
      throw new IOException("Can't create required class.");
    }
  
    try
    {
      // A null parameter-type array asks for a public getter with no parameters. If the list has
      // no getter for this event name, the result is an IOException.
      method = aClass.getMethod(methodName, null);
    }
    catch (NoSuchMethodException x)
    {
      fgTraceService.log(2, 1, "Throwing IOException");
      x.printStackTrace();
      throw new IOException("Can't find required method.");
    }

  
    try
    {
      // The getter's result is cast to Integer and unboxed. A null result, a result of another
      // type, or any exception thrown by the getter is caught below and reported as an
      // IOException.
      priority = ((Integer) method.invoke(eventPriorityList, null)).intValue();
      
      Object[] messageArgs = new Object[] {new Integer(priority)};
    
      fgTraceService.log(
        7,
        1,
        "The new (default) priority is {0}.",
        messageArgs);
    }
    catch (Throwable x)
    {
      fgTraceService.log(2, 1, "Throwing IOException");
      x.printStackTrace();
      throw new IOException("Unable to access required method.");
    }

    fgTraceService.log(
      1,
      1,
      "Exiting getPriority(String, String)");

    return priority;
  }
  
  // The event family is encoded in hex right after the first two characters of the event ID.
  private int getEventFamily(String eventID) 
  {
    fgTraceService.log(
      1,
      1,
      "Entering getEventFamily(String)");

    fgTraceService.log(
      4,
      1,
      "getEventFamily() parameter(s):");
    fgTraceService.log(
      4,
      1,
      new StringBuffer("  eventID:  ")
          .append(eventID)
          .toString());

    // IDs longer than seven characters use the two hex digits at index 2 and 3; shorter ones use
    // the single digit at index 2. Example: an eight-character ID with "10" at index 2 gives 0x10
    // = 16, and a seven-character ID with "8" at index 2 gives 8. IDs under three characters or
    // with non-hex digits there throw a runtime exception.
    if (eventID.length() > 7) 
    {
      fgTraceService.log(
        1,
        1,
        "Exiting getEventFamily(String)");

      return Integer.valueOf(
        eventID.substring(
          2, 
          4),
        16).intValue();
    }
    else
    {
      fgTraceService.log(
        1,
        1,
        "Exiting getEventFamily(String)");

      return Integer.valueOf(eventID.substring(2, 3),
                             16).intValue();
    }
  }
  
  /**
   * Registers each event read from the database, with one register call per Event, in the order
   * that Event.getAllEvents enumerates them.
   */
  public void registerPredefinedEvents()
    throws WmiException
  {
    fgTraceService.log(
      1,
      1,
      "Entering registerPredefinedEvents()");
    
    Enumeration events = null;
    
    try
    {
      events = Event.getAllEvents();
    }
    catch (XtelaDBException x)
    {
      // Uses the exception's toString when getMessage is null, so the WmiException always carries
      // some text after the prefix.
      String xmsg = x.getMessage();
      if (xmsg != null)
        xmsg = new StringBuffer("Error reading events: ")
                 .append(xmsg)
                 .toString();
      else
        xmsg = new StringBuffer("Error reading events: ")
                 .append(x.toString())
                 .toString();
  
      fgTraceService.log(2, 1, "Throwing WmiException");
      throw new WmiException(xmsg);
    }
    
    while (events.hasMoreElements())
    {
      Event e = (Event) events.nextElement();
      // Any exception from sync or register ends the loop. Events registered before it stay
      // registered, the rest are skipped, and only the message is carried into the WmiException.
      try
      {
        e.sync();
        register(e.getEvent_ID());
      }
      catch (Exception x)
      {
        fgTraceService.log(2, 1, "Throwing WmiException");
        String xmsg = x.getMessage();
        throw (xmsg != null) ? new WmiException(xmsg) : new WmiException();
      }
    } 
    
    fgTraceService.log(
      1,
      1,
      "Exiting registerPredefinedEvents()");
  }
}
