/*
 * Sends an SNMP version 1 trap for each event it is notified of, after subscribing itself with an
 * event dispatcher for every event action of the SNMP action type. One shared instance is created
 * lazily by instance(), and start() and stop() walk the database list of those actions to
 * subscribe or unsubscribe, switching the state between ACTIVE and INACTIVE. Notifications end in
 * the five-argument notify(), which loads the trap host and port once into static properties,
 * builds a message from the event's description and sends one trap per call. Tracing for the whole
 * class is set up from the "event" bundle when the class loads.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.common.Action;
import com.syrerio.xtela.core.objectmodel.common.Event;
import com.syrerio.xtela.core.objectmodel.common.EventAction;
import com.syrerio.xtela.core.objectmodel.common.EventFactory;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import ibm.nways.jdm.common.IPAddress;
import ibm.nways.jdm.common.OID;
import ibm.nways.jdm.common.OctetString;
import ibm.nways.jdm.common.TimeTicks;
import ibm.nways.jdm.snmp.SnmpMetaPDU;
import ibm.nways.jdm.snmp.SnmpTrap;
import ibm.nways.jdm.snmp.SnmpTrapSession;
import ibm.nways.jdm.snmp.SnmpV1API;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/** 
 * EventSNMP is an implementation of EventHandler that sends
 * SNMP traps for the events it is subscribed to. The trap
 * destination is read from the "snmp" resource bundle.
 *
 * @see		EventHandler
 * @see		EventDispatcher
 * @see		Event
 */
public class EventSNMP
                  implements EventHandler {

  /**
   * The single instance of this class (Singleton).
   */
  private static EventSNMP fInstance = null;

  /**
   * The just in case single instance lock.
   */
  private static Integer fLock = new Integer( 0 );

  /**
   * Event handler inactive constant.
   */
  public final static int INACTIVE = -1;

  /**
   * Event handler active constant.
   */
  public final static int ACTIVE = 1;

  /**
   * Hashtable of available log types.
   */
  private Hashtable fLogTypes;

  /**
   * The current state of the event handler.
   */
  private int fState;

  /**
   * holds the snmp property values
   */
  private static Properties m_props = null;

  /**
   * Trace resources.
   */
  private static ResourceBundle fgTraceResources = null;

  /**
   * Default trace service.
   */
  private static TraceService fgTraceService = null;

  /** 
   * Load trace properties during class initialization.
   */
  static {

    // The "event" bundle itself must exist: only the three keys read below have fallbacks, and a
    // missing bundle throws out of class initialization.
    fgTraceResources = ResourceBundle.getBundle("event");

    String traceClass;
    try {
      traceClass = fgTraceResources.getString("trace.service");
    } catch (MissingResourceException e) {
      // When no trace service class is configured, this class name is passed to Trace.loadService
      // instead.
      traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
    }

    String traceSwitches;
    try {
      traceSwitches = fgTraceResources.getString("trace.switches");
    } catch (MissingResourceException e) {
      // Builds the default switch string "1-7.0" from the pieces 1, "-", 7 and ".0".
      traceSwitches = new StringBuffer( String.valueOf(  
        new Integer( 1 ) ) ).append( "-" ).append( 
        new Integer( 7 ) ).append( ".0" ).toString();
    }

    boolean timestampTrace;
    try {
      String timestamp = fgTraceResources.getString("trace.timestamp");
      // Boolean.valueOf gives true only for "true" in any letter case; any other text turns
      // timestamps off.
      timestampTrace = Boolean.valueOf(timestamp).booleanValue();
    } catch (MissingResourceException e) {
      timestampTrace = false;
    }

    // The service must be loaded before it is configured; setClass tags its output with
    // "EventSNMP".
    fgTraceService = Trace.loadService(traceClass);
    fgTraceService.setSwitches(traceSwitches);
    fgTraceService.setTimestamp(timestampTrace);
    fgTraceService.setClass("EventSNMP");

  }

  /**
   * Return a single instance of this class (Singleton).
   * @return  single instance of this class
   */
  public static EventSNMP instance() {

  	fgTraceService.log(1, 1, "Entering instance().");

    // The outer test skips locking once the instance exists; the inner test stops two threads that
    // both saw null from each building an instance. fLock serves only as the monitor.
    if ( fInstance == null ) {
      synchronized( fLock ) {
        if ( fInstance == null ) {
          fInstance = new EventSNMP();
        }
      }
    }
    Assert.assert_( fInstance != null, "Null EventSNMP instance" );

    fgTraceService.log(1, 1, "Exiting instance().");

    return fInstance;
  }

  /**
   * This class is a singleton. We do not want any instances
   * created apart from the instance() method.
   */
  private EventSNMP() {

  	fgTraceService.log(1, 1, "Entering CTOR().");

    fLogTypes = new Hashtable();
    // A new instance starts INACTIVE, so start() must be called before it receives any
    // notifications.
    fState = INACTIVE;

  	fgTraceService.log(3, 1, 
      "EventSNMP instance created." );

  	fgTraceService.log(1, 1, "Exiting CTOR().");

  }

  /**
   * causes class to register with the server to receive 
   * event notification.
   */
  public synchronized void start() {

  	fgTraceService.log(1, 1, "Entering start().");

    // start() acts only from INACTIVE, so a second call does not subscribe again.
    if ( fState == INACTIVE ) {

      // A fresh dispatcher service object is made for each call; stop() makes its own.
      EventDispatcher dispatcher = new EventDispatcherService();
      Assert.assert_( dispatcher != null, "Null EventDispather instance" );

  	  // Type of Event Action handled by this handler
      Enumeration eventactions = null;
      int action_type = Action.SNMP;

      // Trap a database sync problem, etc. but assert
      // so we can detect it during development.

      try {
        
        // Reads from the database every event action whose type is SNMP; each one supplies an
        // event id and a priority to subscribe with.
        eventactions = 
          Event.getAllEventActionsOfType( action_type );
      } catch ( DBSyncException e ) {
        fgTraceService.log(8, 1, 
          new StringBuffer( 
          "DBSyncException during start():  " ).append( e ).
          toString() );
        // The failure is traced at level 8, then reported to Assert.assert_ with a false
        // condition.
        Assert.assert_( false, "DBSyncException from Database" );
      } catch ( DBNoSuchElementException e ) {
        fgTraceService.log(8, 1, 
          new StringBuffer( 
          "DBNoSuchElementException during start():  " ).
          append( e ).toString() );
        Assert.assert_( false, "DBNoSuchElementException from Database" );
      }

      while ( eventactions.hasMoreElements() ) {
        EventAction curEvnAct = (EventAction) eventactions.nextElement();

        String eventid = curEvnAct.getEvent_ID();
        int eventpriority = curEvnAct.getEvent_priority();

        fgTraceService.log(8, 1, 
         new StringBuffer( "Subscribing to event " ).
         append( eventid ).append( " at priority " ).
         append( eventpriority ).toString() );

        try {
          // This handler is registered for the event at the action's priority, so the dispatcher
          // will call one of the notify methods below for it.
          dispatcher.subscribe( eventid, 
            eventpriority, this, true );
        } catch ( IOException x ) {
          fgTraceService.log(8, 1, 
            new StringBuffer( "IOException during start():  " ).
            append( x ).toString() );
          Assert.assert_( false, "java.io.IOException from dispatcher" );
        } catch ( WmiException x ) {
          fgTraceService.log(8, 1, 
            new StringBuffer( "WmiException during start():  " ).
            append( x ).toString() );
          Assert.assert_( false, "WmiException from dispatcher" );
        }

      }

      // The state becomes ACTIVE only after every listed action has been walked.
      fState = ACTIVE;
    }
    Assert.assert_( fState == ACTIVE, "EventSNMP state not ACTIVE" );

  	fgTraceService.log(1, 1, "Exiting start().");

  }

  /**
   * causes class to unsubscribe with the server to stop
   * event notification.
   */
  public synchronized void stop() {
    
  	fgTraceService.log(1, 1, "Entering stop().");

    // stop() mirrors start() and acts only from ACTIVE, so calling it twice unsubscribes once.
    if ( fState == ACTIVE ) {

      EventDispatcher dispatcher = new EventDispatcherService();
      Assert.assert_( dispatcher != null, "Null EventDispather instance" );

  	  // Type of Event Action handled by this handler
      Enumeration eventactions = null;
      int action_type = Action.SNMP;

      // Trap a database sync problem, etc. but assert
      // so we can detect it during development.
      try {
        // The list is read again from the database rather than kept from start(), so actions added
        // or removed between the two calls change which subscriptions are removed here.
        eventactions = 
          Event.getAllEventActionsOfType( action_type );
      } catch ( DBSyncException e ) {
        fgTraceService.log(8, 1, 
          new StringBuffer( 
          "DBSyncException during stop():  " ).append( e ).
          toString() );
        Assert.assert_( false, "DBSyncException from Database" );
      } catch ( DBNoSuchElementException e ) {
        fgTraceService.log(8, 1, 
          new StringBuffer( 
          "DBNoSuchElementException during stop():  " ).
          append( e ).toString() );
        Assert.assert_( false, "DBNoSuchElementException from Database" );
      }

      while ( eventactions.hasMoreElements() ) {
        EventAction curEvnAct = (EventAction) eventactions.nextElement();

        String eventid = curEvnAct.getEvent_ID();
        int eventpriority = curEvnAct.getEvent_priority();

        fgTraceService.log(8, 1, 
         new StringBuffer( "Unsubscribing from event " ).
         append( eventid ).append( " at priority " ).
         append( eventpriority ).toString() );

        try {
          // Unsubscribes with the same event id and priority pair that start() used for this
          // action.
          dispatcher.unsubscribe( eventid, 
            eventpriority, this );
        } catch ( IOException x ) {
          fgTraceService.log(8, 1, 
            new StringBuffer( "IOException during stop():  " ).
            append( x ).toString() );
          Assert.assert_( false, "java.io.IOException from dispatcher" );
        } catch ( WmiException x ) {
          fgTraceService.log(8, 1, 
            new StringBuffer( "WmiException during stop():  " ).
            append( x ).toString() );
          Assert.assert_( false, "WmiException from dispatcher" );
        }

      }

      // INACTIVE lets a later start() subscribe again.
      fState = INACTIVE;
    }
    Assert.assert_( fState == INACTIVE, "EventSNMP state not INACTIVE" );

  	fgTraceService.log(1, 1, "Exiting stop().");

  }

  /**
   * This method reads the "snmp" resource bundle once.
   * The Property names are ...
   * ServerLocation -- this is the address of the SNMP destination
   * ServerPort -- this is the port of the SNMP destination
   */
  private final void setSNMPProperties() {

  	fgTraceService.log(1, 1, 
      "Entering setSNMPProperties().");

    // m_props is static and is non-null after the first call, so the bundle is read once per class
    // load for all callers; later edits to snmp.properties are not seen.
    if ( m_props != null ) {

    	fgTraceService.log(1, 1, 
        "Exiting setSNMPProperties().");

      return; // already called once
    }

    String snmpHost = null;
    String snmpPort = null;

    ResourceBundle dbconfigResources = null;
    try {
       dbconfigResources = ResourceBundle.getBundle("snmp"); 

      // Both keys share one try: if ServerLocation is missing, ServerPort is never read and both
      // stay null; if only ServerPort is missing, the host value is kept.
      snmpHost = dbconfigResources.getString("ServerLocation");
      snmpPort = dbconfigResources.getString("ServerPort");
    } catch ( MissingResourceException e ) {
      // can't get to the snmp properties; leave the missing values unset
    	fgTraceService.log(8, 1, 
        "Cannot open snmp.properties file.");

      dbconfigResources = null;
    }

    // The Properties object is created even after a failure, so later calls return early and
    // notify() falls back to its defaults.
    m_props = new Properties();
    if ( snmpHost != null ) {
      m_props.put("ServerLocation",snmpHost);
    }
    if ( snmpPort != null ) {
      m_props.put("ServerPort",snmpPort);
    }

  	fgTraceService.log(1, 1, "Exiting setSNMPProperties().");

  }

  /**
   * The notify interface method.
   * @param eventType
   * @param priority
   * @param endpointID
   * @param eventSource
   * @param eventTime
   * @param recordID
   * @param constraintID
   * @param annotation
   * @exception IOException
   * @exception WmiException
   */
  public void notify( String eventType, int priority, 
    String endpointID, String eventSource, 
    String eventTime, String recordID, String constraintID,
    String annotation ) throws IOException, WmiException {

    fgTraceService.log(1, 1, 
      "Entering notify(String, int, String, String, " +
      "String, String, String, String)." );

    // Each of the eight arguments is traced at level 4, one per line, followed by an empty line.
    fgTraceService.log(4, 1, 
      "notify(8) parameters:" );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  eventType:     " ).append( 
      eventType ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  priority:      " ).append( 
      priority ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  endpointID:    " ).append( 
      endpointID ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  eventSource:   " ).append( 
      eventSource ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  eventTime:     " ).append( eventTime ).
      toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  recordID:      " ).append( 
      recordID ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  constraintID:  " ).append( 
      constraintID ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  annotation:    " ).append( 
      annotation ).toString() );
    fgTraceService.log(4, 1, "" );

    // eventSource, recordID and constraintID are only traced; the other five arguments go on to
    // the overload that builds and sends the trap.
    notify( eventType, priority, endpointID, eventTime, 
      annotation );

    fgTraceService.log(1, 1, 
      "Exiting notify(String, int, String, String, " +
      "String, String, String, String)." );

	return;
  }

  /** 
   * The notify interface method.
   * @param eventType
   * @param priority
   * @param endpointID
   * @param eventTime
   * @param annotation
   * @exception IOException
   * @exception WmiException
   */
  public void notify( String eventType, int priority, 
    String endpointID, String eventTime, String annotation ) 
    throws IOException, WmiException {

    fgTraceService.log(1, 1, 
    "Entering notify(String, int, String, String, String)." );

    Integer portInt = null;
    String hostStr = null;
    String msgContents = null;
    int indexStart=0;
    String preMessage=null;
    Event tempEvent=null;

    fgTraceService.log(4, 1, 
      "notify(5) parameters:" );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  eventType:     " ).append( 
      eventType ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  priority:      " ).append( 
      priority ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  endpointID:    " ).append( 
      endpointID ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  eventTime:     " ).append( 
      eventTime ).toString() );
    fgTraceService.log(4, 1, 
      new StringBuffer( "  annotation:    " ).append( 
      annotation ).toString() );
    fgTraceService.log(4, 1, "" );

    // Loads m_props before the synchronized block reads it.
    setSNMPProperties();

	  try {
      // Initializing the SNMP library, opening the session, sending and terminating all run under
      // this instance's lock, so concurrent notifications send one at a time.
      synchronized(this) {
        SnmpV1API.initialize(-1);
        // Library tracing goes to standard output for every trap sent.
        SnmpV1API.startTrace(System.out);

        if ( m_props.getProperty( "ServerPort" ) != null ) {
          // new Integer throws NumberFormatException for a non-numeric ServerPort; the outer catch
          // traces it and no trap is sent.
          portInt = new Integer(m_props.getProperty( "ServerPort" ));
        } else {
          // 162 is the standard SNMP trap port; the host falls back to the loopback address
          // 127.0.0.1.
          portInt = new Integer(162);
        }
        if ( m_props.getProperty( "ServerLocation" ) != null ) {
          hostStr = new String(m_props.getProperty( "ServerLocation" ));
        } else {
          hostStr = new String("127.0.0.1");
        }
        
        SnmpTrapSession session = SnmpTrapSession.open(hostStr, portInt);
        // destroy references
        portInt = null;
        hostStr = null;

        try {
          // If the event cannot be created, the error is printed and tempEvent stays null;
          // getEvent_descr in the next try then throws, that error is printed too, and the trap is
          // still sent with the message text built so far.
          tempEvent = EventFactory.createEvent(eventType);
        } catch (Throwable x) {
          x.printStackTrace();
        }
        indexStart = 0;
        try {
          // substitute the annotation for the "{0}" placeholder of the description
          indexStart=tempEvent.getEvent_descr().indexOf("{0}");
          if(indexStart > -1) {
            preMessage = new String(tempEvent.getEvent_descr().
              substring(0,indexStart));
            preMessage = preMessage + annotation;
            preMessage = preMessage + tempEvent.getEvent_descr().
              substring(indexStart+3,tempEvent.getEvent_descr().
              length());
            // The filled-in description goes in brackets, followed by the endpoint in brackets and
            // the event time; the annotation is already inside the description.
            msgContents = msgContents + " [" + preMessage + "]" + 
              " was received from source " + "[" + endpointID + "]" + 
              " at " + eventTime;
          } else {
            // With no placeholder, the raw description is used and the annotation is appended
            // after " Contents: ".
            msgContents = msgContents + " [" + tempEvent.
              getEvent_descr() + "]" + " was received from source " + 
              "[" + endpointID + "]" + " at " + eventTime + 
              " Contents: " + annotation;
          }

          preMessage=null;
        } catch (Throwable x) {
          x.printStackTrace();
        }
        tempEvent=null;

        SnmpTrap theTrap = new SnmpTrap();
        // The enterprise OID and the "public" community are fixed literals; only the destination
        // host and port come from the properties.
        theTrap.enterprise = new OID( "1.3.6.1.4.1.1598.1.2" );
        ((SnmpMetaPDU)theTrap).communityString = 
          new OctetString( "public", true);
        // The agent address is the local host's address from InetAddress.getLocalHost, which can
        // throw UnknownHostException into the outer catch.
        theTrap.agentAddr = new IPAddress(
          (InetAddress.getLocalHost()).getHostAddress());
        // Generic trap 6 is enterpriseSpecific in SNMPv1, so receivers tell this trap apart by the
        // enterprise OID together with specific trap 1.
        theTrap.genericTrap = 6;
        theTrap.specificTrap = 1;
        // The timestamp is a fixed value rather than the time since startup, and the message text
        // travels as one octet-string variable binding under the enterprise subtree.
        theTrap.timeStamp = new TimeTicks(8976L);

        ((SnmpMetaPDU)theTrap).addVarBind("1.3.6.1.4.1.1598.1.2.1.1", 
          new OctetString(msgContents, true));
        msgContents=null;

        fgTraceService.log(8, 1, "Sending..." );
        session.send(theTrap);
        fgTraceService.log(8, 1, "Done." );
    
        // Shutdown errors are caught here on their own, so an error after a successful send is
        // traced rather than reaching the outer catch.
        try {
          SnmpV1API.stopTrace();
          SnmpV1API.terminateTraps();
          SnmpV1API.terminate();
        } catch (Throwable e) {
      		fgTraceService.log(8, 1, 
            new StringBuffer( "SNMP Send Error:  " ).
            append( e.toString() ).toString() );
        }

      }
    } catch (Throwable e) {
    	// Any error in the whole send path, including the send itself, is traced at level 8 and
    	// the method then returns normally.
    	fgTraceService.log(8, 1, 
        new StringBuffer( "SNMP Send Error:  " ).append( 
        e.toString() ).toString() );
    }

    fgTraceService.log(1, 1, 
      "Exiting notify(String, int, String, String, String)." );

	return;
  }

  /**
   * Get the status of the EventHandler.
   * @return	EventHandler status
   */
  public int getState() {
    // Returns ACTIVE (1) after a successful start() and INACTIVE (-1) before it or after stop().
    return fState;
  }

  /**
   * Starts and stops the handler once.
   */
  public static void main(String args[]) {
    // A dispatcher service is made first, then the singleton subscribes and at once unsubscribes,
    // so start() and stop() each run once.
    new EventDispatcherService();
    EventSNMP log = EventSNMP.instance();
    log.start();
    log.stop();
  }

}
