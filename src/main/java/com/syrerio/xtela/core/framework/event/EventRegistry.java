package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Each registered event type maps to one Vector: element 0 is the generator count, element 1 the
 * number of priority groups, then each group as priority, entry count, handlers. Groups are kept
 * in ascending priority order by subscribe.
 */
public class EventRegistry
{
  /**
   * Static calss variables
   */
   private static ResourceBundle        fgTraceResources = null; 
   private static TraceService          fgTraceService = null; 
  
  /**
   * Instance variables
   */
  private Hashtable                     fRegistry;
  /**
   * Maps an event type with no generators to a Vector of handlers waiting for one; the handlers'
   * priorities are not stored.
   */
  private Hashtable                     fDeferred;
  
   static {
      // need to init all static variables here
      fgTraceResources = ResourceBundle.getBundle("event");

      String traceClass;
      try { 
         traceClass = fgTraceResources.getString("trace.service");

      } catch (MissingResourceException me) { 
         traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
      }
      
      String traceSwitches;
      try {
         traceSwitches = fgTraceResources.getString("trace.switches");

      } catch (MissingResourceException me) {
         // With no trace.switches entry this yields "1-7.0".
         traceSwitches = new StringBuffer(String.valueOf(new Integer(1))).append(
                         "-").append(
                         new Integer(7)).append(".0").toString();
      }
      
      boolean timestampTrace = false;
      try {
         String timestamp = fgTraceResources.getString("trace.timestamp");
         // Any value other than "true", ignoring case, leaves timestamps off.
         timestampTrace = (new Boolean(timestamp)).booleanValue();
         
      } catch (MissingResourceException mre) {
         // Stub.  Nothing to do.
      }
      
      fgTraceService = Trace.loadService(traceClass);
      fgTraceService.setSwitches(traceSwitches);
      fgTraceService.setTimestamp(timestampTrace);
      fgTraceService.setClass("EventRegistry");
    }

  /**
   * Creates an empty registry.
   */
  public EventRegistry()
  {
    fgTraceService.log(1, 1, "Entering EventRegistry");

    fRegistry = new Hashtable();
    fDeferred = new Hashtable();

    fgTraceService.log(3, 1, "EventRegistry instance created.");
    fgTraceService.log(1, 1, "Exiting EventRegistry");
  }

  
  /**
   * Returns true if there is an entry for the eventType in the registry.
   *
   * @param eventType  The event type.
   *
   * @return           true (false) if there (not) is an entry for the eventType.
   */
  public boolean isRegistered(String eventType)
  {
    fgTraceService.log(1, 1, "Entering isRegistered");

    boolean                             registered;

    // Keys are stored trimmed, so " a " and "a" are the same type. A null eventType throws
    // NullPointerException.
    registered = fRegistry.containsKey(eventType.trim());

    fgTraceService.log(1, 1, "Exiting isRegistered");
    return registered;
  }

  /**
   * Returns true if there are deferred subscriptions for the event type.
   *
   * @param eventType  The event type.
   *
   * @return           true (false) if there (not) are deferred subscriptions for the event
   *                   type.
   */
  public boolean deferredSubscriptions(String eventType)
  {
    fgTraceService.log(1, 1, "Entering deferredSubscruptions");

    boolean                             deferred;

    deferred = fDeferred.containsKey(eventType.trim());

    fgTraceService.log(1, 1, "Exiting deferredSubscriptions");
    return deferred;
  }

  /**
   * Registers a generator for the given eventType.
   *
   * @param eventType  The event type.
   */
  public synchronized void register(String eventType)
  {
    fgTraceService.log(1, 1, "Entering register");

    int                                 rc;
    Vector                              handlers;
    
    Object[] messageArgs;

    if (isRegistered(eventType.trim()))
    {
      // Repeat registrations only raise the count in element 0; the subscriber groups are left as
      // they are.
      handlers = (Vector)fRegistry.get(eventType.trim());
      rc = ((Integer)handlers.firstElement()).intValue();
      handlers.setElementAt(new Integer(rc + 1), 0);

      messageArgs = new Object[] {eventType, new Integer(rc + 1)};
      fgTraceService.log(5, 1, "{0} has {1} generators registered", messageArgs);
    }
    else
    {
      handlers = new Vector();
      handlers.addElement(new Integer(1));
      handlers.addElement(new Integer(0));
      // A new entry starts as [1, 0]: one generator and no priority groups yet.
      fRegistry.put(eventType.trim(), handlers);

      // Deferred handlers are replayed only on the first registration, and all at priority 10,
      // whatever priority they were first subscribed with. The deferred list is dropped after the
      // replay.
      if (deferredSubscriptions(eventType))
      {
        Vector deferals = (Vector)fDeferred.get(eventType.trim());
        Enumeration e = deferals.elements();
        while (e.hasMoreElements())
        {
          EventHandler handler = (EventHandler)e.nextElement();
          // The entry was just put into fRegistry, so this always takes the registered branch;
          // defer=false is never consulted.
          subscribe(eventType, 10, handler, false);
        }
        fDeferred.remove(eventType.trim());
      }

      messageArgs = new Object[] {eventType};
      fgTraceService.log(5, 1, "{0} has 1 generator registered", messageArgs);
    }

    fgTraceService.log(1, 1, "Exiting register");
  }


  /**
   * Unregisters a generator for the given eventType.
   *
   * @param eventType  The event type.
   */
  public synchronized void unregister(String eventType)
  {
    fgTraceService.log(1, 1, "Entering unregister");

    int                                 rc;
    Vector                              handlers;
    Vector                              subscribers;

    if (isRegistered(eventType))
    {
      handlers = (Vector)fRegistry.get(eventType.trim());
      rc = ((Integer)handlers.firstElement()).intValue();
      // With more than one generator, only the count is lowered and subscriptions stay in place.
      if (rc > 1)
      {
        handlers.setElementAt(new Integer(rc - 1), 0);
      }
      else
      {
        subscribers = (Vector)fRegistry.get(eventType.trim());
        // Size above 2 means at least one priority group exists. Its handlers, without priorities
        // or counts, move to fDeferred so that a later register restores them.
        if (subscribers.size() > 2)
        {
          // Keep only the handlers; the deferred list holds nothing else
          Vector deferals = new Vector();
          // Priority and count Integers sit between the handlers from index 2 on, so the
          // instanceof test filters them out; a handler in several groups is kept once.
          for (int m = 2; m < subscribers.size(); m++)
          {
            Object entry = subscribers.elementAt(m);
            if (entry instanceof EventHandler && !deferals.contains(entry))
            {
              deferals.addElement(entry);
            }
          }
          // Any earlier deferred list for this type is replaced, not merged.
          fDeferred.put(eventType.trim(), deferals);
        }

        fRegistry.remove(eventType.trim());
      }
    }

    fgTraceService.log(1, 1, "Exiting unregister");
  }


  /**
   * Subscribes the given handler to the given eventType and priority. The defer parm instructs
   * the method to defer the subscription if there are no current generators.
   *
   * @param eventType  The event type.
   * @param priority   The subscription priority.
   * @param handler    The EventHandler to associate with the subscription.
   * @param defer      True turns on deferred susbcriptions.
   */
  public synchronized void subscribe(String eventType, int priority, EventHandler handler,
      boolean defer)
  {
    fgTraceService.log(1, 1, "Entering subscribe");

    Vector list;
    int i, j, k, l, priorityCount;
    boolean listFound = false, handlerFound = false;

    Object[] messageArgs;

    if (isRegistered(eventType)) // First alternative
    {
      messageArgs = new Object[] {eventType};
      fgTraceService.log(5, 1, "Event `{0}` is registered.", messageArgs);

      list = (Vector)fRegistry.get(eventType.trim());
      priorityCount = ((Integer)list.elementAt(1)).intValue();

      if (priorityCount != 0) // if empty -- add new entry to list
      {
        // j always points at the priority element of the current group; a group spans its entry
        // count plus 2 slots.
        for (i = 0, j = 2; i < priorityCount; i++)
        {
          if (((Integer)list.elementAt(j)).intValue() == priority) // Find list with priority
          {
            listFound = true;
            for (k = 0, l = j + 2; k < ((Integer)list.elementAt(j + 1)).intValue(); k++, l++)
            { // Search current list for handler
              // equals() is used here, so a handler equal to one already in the group is not added
              // twice.
              if (list.elementAt(l).equals(handler))
              {
                handlerFound = true;
              }
            }
            if (!handlerFound) // Still not found:
            { // need to add new entry in existing list

              // A new handler goes to the front of its group, right after the count, so a group
              // lists its handlers newest first.
              list.insertElementAt(handler, j + 2); // Add new handler here
              list.setElementAt(
                new Integer(((Integer)list.elementAt(j + 1)).intValue() + 1), j + 1);
            }
            break; // Done here
          }
          else if (priority >= ((Integer)list.elementAt(j)).intValue()) // Higher priority,
          {                                                             // skip to the

            j += ((Integer)list.elementAt(j + 1)).intValue() + 2; // next list.
            continue;
          }
          else
          {
            listFound = true;
            // The three inserts at the same index end up in order priority, count 1, handler,
            // opening a new group ahead of the larger priority found at j. For example [1, 1, 5,
            // 1, h1] with priority 3 becomes [1, 2, 3, 1, h, 5, 1, h1].
            list.insertElementAt(handler, j); // HERE is the new list
            list.insertElementAt(new Integer(1), j); // Number of entries
            list.insertElementAt(new Integer(priority), j); // Priority of entries
            list.setElementAt(new Integer(++priorityCount), 1); // Update # priorities
            break; // Done here
          }
        }
        // Every existing group had a smaller priority, so the new group goes at the end.
        if (!listFound) // If there is not an entry in the list for the given priority, make 1.
        {
          list.addElement(new Integer(priority));
          list.addElement(new Integer(1));
          list.addElement(handler);
          list.setElementAt(new Integer(++priorityCount), 1);
        }
      }
      else
      { // Add first entry in list
        list.addElement(new Integer(priority));
        list.addElement(new Integer(1));
        list.addElement(handler);
        list.setElementAt(new Integer(++priorityCount), 1);
      }
    }
    else if (defer) // Second alternative  -- If defer, ignore if not
    {
      Vector v;
      messageArgs = new Object[] {eventType};
      fgTraceService.log(5, 1, "Deferring `{0}`.", messageArgs);

      Vector deferals;
      if (!deferredSubscriptions(eventType))
      {
        v = new Vector();
        fDeferred.put(eventType.trim(), v);
      }

      deferals = (Vector)fDeferred.get(eventType.trim());
      // No duplicate check is made, so one handler can be deferred more than once; unsubscribe
      // removes every copy.
      deferals.addElement(handler);
    }

    fgTraceService.log(1, 1, "Exiting subscribe");
  }


  /**
   * Unsubscribes the given handler to the given eventType and priority.
   *
   * @param eventType  The event type.
   * @param priority   The subscription priority.
   * @param handler    The EventHandler to associate with the subscription.
   */
  public synchronized void unsubscribe(String eventType, int priority, EventHandler handler)
  {
    fgTraceService.log(1, 1, "Entering unsubscribe");

    Vector costume;
    int i, j, k, priorityCount;
    if (isRegistered(eventType)) // If loaded and running ...
    {
      costume = (Vector)fRegistry.get(eventType.trim());
      priorityCount = ((Integer)costume.elementAt(1)).intValue();
      for (i = 0, j = 2; i < priorityCount; i++)
      {
        if (((Integer)costume.elementAt(j)).intValue() == priority) // and cares ...
        {
          for (k = j + 2; k < j + 2 + ((Integer)costume.elementAt(j + 1)).intValue(); k++)
          { // then go through list ...
            // Matching here is by reference, while subscribe matches with equals().
            if (costume.elementAt(k) == handler) // find handler ...
            {
              costume.removeElementAt(k); // and nuke.
              costume.setElementAt(
                new Integer(((Integer)costume.elementAt(j + 1)).intValue() - 1), j + 1);
              // An emptied group is removed whole; after the handler is gone its priority and
              // count are the two elements at j.
              if (((Integer)costume.elementAt(j + 1)).intValue() == 0) // If empty, trash
              {
                costume.removeElementAt(j);
                costume.removeElementAt(j); // This _is_ j in the loop
                costume.setElementAt(new Integer(--priorityCount), 1);
              }
              break;
            }
          }
        }
        else
        {
          // Only non-matching groups advance j; a matching group is searched in place.
          j += ((Integer)costume.elementAt(j + 1)).intValue() + 2; // 2 for priority & # entries
        }
      }
    }
    else if (deferredSubscriptions(eventType)) // If not loaded, maybe deferred?
    {
      Vector deferals = (Vector)fDeferred.get(eventType.trim());
      // removeElement takes one occurrence per call, so the loop clears all duplicates.
      while (deferals.removeElement(handler))
      {
      }

      // An empty deferred list is removed so deferredSubscriptions reports false again.
      if (deferals.size() == 0)
      {
        fDeferred.remove(eventType.trim());
      }
    }

    fgTraceService.log(1, 1, "Exiting unsubscribe");
  }


  /**
   * Returns an enumeration of the set of interested handlers for the given eventType and
   * priority.
   *
   * @param eventType             The event type.
   * @param priority              The event priority.
   *
   * @return                      A enumeration of the set of interested handlers for the given
   *                              eventType and priority.
   *
   * @exception EventNotRegistered
   */
  public synchronized Enumeration getHandlers(String eventType, int priority) throws EventNotRegistered
  {
    fgTraceService.log(1, 1, "Entering getHandlers().");

    Vector costume, subscribed;
    int i, j, k, priorityCount;

    Object[] preMessageArgs;
    Object[] postMessageArgs;

    if (isRegistered(eventType))
    {
      preMessageArgs = new Object[] {eventType, new Integer(priority)};
      fgTraceService.log(5, 1, "Retreiving {0} at priority {1} (& less) handlers.",
                         preMessageArgs);

      costume = (Vector)fRegistry.get(eventType.trim());
      subscribed = new Vector();

      priorityCount = ((Integer)costume.elementAt(1)).intValue();
      for (i = 0, j = 2; i < priorityCount; i++)
      {
        // Every group with priority at or below the requested one contributes. A handler in
        // several groups is returned once, in order of first appearance, lowest priority first.
        if (((Integer)costume.elementAt(j)).intValue() <= priority) // and cares ...
        {
          for (k = j + 2; k < j + 2 + ((Integer)costume.elementAt(j + 1)).intValue(); k++)
          {
            if (!subscribed.contains(costume.elementAt(k)))
            {
              subscribed.addElement(costume.elementAt(k));
            }
          }
        }
        j += ((Integer)costume.elementAt(j + 1)).intValue() + 2;
      }

      postMessageArgs = new Object[] {new Integer(subscribed.size())};
      fgTraceService.log(5, 1, "There are {0} subscribed handlers returned.",
                         postMessageArgs);

      // The enumeration is over a new Vector, so later changes to the registry do not affect it.
      Enumeration e = subscribed.elements();

      fgTraceService.log(1, 1, "Exiting getHandlers().");

      return e;
    }
    else
    {
      fgTraceService.log(2, 1,
                         "Throwing EventNotRegistered from getHandlers().");
      // A type that has only deferred subscriptions still counts as not registered.
      throw new EventNotRegistered(eventType);
    }
  }


  /**
   * Dumps the event registry to the trace service.
   */
  void dumpRegistry()
  {
    fgTraceService.log(1, 1, "Entering dumpRegistry()");

    String eventType;
    Vector list;
    int i, j, k, priorityCount;

    // This method is not synchronized. Keys are iterated
    // in Hashtable order, not sorted.
    Enumeration e = fRegistry.keys();
    fgTraceService.log(9, 1, "");
    fgTraceService.log(9, 1, "EventRegistry Dump:");
    fgTraceService.log(9, 1, "");
    while (e.hasMoreElements())
    {
      eventType = (String)e.nextElement();
      list = (Vector)fRegistry.get(eventType);

      fgTraceService.log(9, 1, "Event:             " + eventType);
      fgTraceService.log(9, 1, "  Source count:    " + list.elementAt(0));

      priorityCount = ((Integer)list.elementAt(1)).intValue();
      fgTraceService.log(9, 1, "  Priority count:  " + priorityCount);
      for (i = 0, j = 2; i < priorityCount; i++)
      {
        fgTraceService.log(9, 1, "  Priority:        " + list.elementAt(j));
        for (k = j + 2; k < j + 2 + ((Integer)list.elementAt(j + 1)).intValue(); k++)
        {
          fgTraceService.log(9, 1, "  Handler:         " + list.elementAt(k));
        }
        j += ((Integer)list.elementAt(j + 1)).intValue() + 2;
      }
    }
    fgTraceService.log(9, 1, "");

    fgTraceService.log(1, 1, "Exiting dumpRegistry()");
  }
}
