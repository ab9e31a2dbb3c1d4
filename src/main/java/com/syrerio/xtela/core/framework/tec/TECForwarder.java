package com.syrerio.xtela.core.framework.tec;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * TECForwarder is a TEC EIF forwarding mechanism. It is responsible for
 * retrieving TEC events from a management server and forwarding these
 * events to the TEC event server.
 */

public class TECForwarder implements Runnable {

    /** Lock object.  This is used for synchronization locking. */
    private static Integer fgLock = new Integer(0);

    /** resource bundles */
    private static ResourceBundle fgTECForwardResources = null;

    /** A trace service */
    private static TraceService fgTraceService = null;

    /** The single instance of this class. */
    private static TECForwarder fgInstance = null;

    /** The single background thread for this class. */
    private static Thread fgForwardThread = null;

    /** A boolean flag indicating whether the background thread should
        shutdown. */
    private boolean fShutdownFlag;

    /** A proxy for getting TEC events from the local management server */
    private TECForwardProxy fTECForwardProxy;

    // the TEC server passed to the EIF on startup
    private static String fServerStr = "";

    // static variable for default tec server
    private static final String DEFAULT_TECSERVER = "@EventServer";

    // the amount of time (in milliseconds) this background thread waits
    // between polls of the server for events.
    // the fPollInterval is set in the static initializer
    private static long fPollInterval;

    // this is the default amount of time in seconds we poll the server
    // if there wasn't an override
    private static final long DEFAULT_INTERVAL = 60L;

    // the minimum polling interval in seconds
    private static final long MINIMUM_INTERVAL = 10L;

    //------------------------------------------------------------------------
    //
    // NATIVE METHODS...
    //
    // these methods have native implementations located in the jni
    // shared library "eif"
    //
    //------------------------------------------------------------------------
    public native static int startUpEIF(String configFile,
	String serverName, int sessionHandle);
    public native static int sendTECEvent(String event);
    /**
     * Sends a string holding several events in a single native call; the int status is not checked
     * by the caller below.
     */
    public native static int sendMultpleCRTECEvents (String event);
    public native static int closeUpEIF();

    //------------------------------------------------------------------------
    //
    // STATIC INITIALIZER/LOADER
    //
    //------------------------------------------------------------------------
    static {
        // Load the library containing the native methods.
        // Library name will be libeif.so on unix platforms,
        // eif.dll on NT platforms
	System.loadLibrary("eif");

	// A missing "tecforward" bundle is not caught, so class initialization fails and the class
	// cannot be used.
	fgTECForwardResources = ResourceBundle.getBundle("tecforward");

	String traceClassStr = "";
	String traceSwitchStr = "";
	String traceTimestampStr = "false";

	try {

	    // get the properties from the bundle
	    // This one indicates what class to use when generating the trace
	    // messages.
	    traceClassStr = fgTECForwardResources.getString("trace.service");
	}
	catch (MissingResourceException e) {
	    traceClassStr = "com.syrerio.xtela.core.util.DefaultTraceService";
	}

	try {
	    // The default switch string is "1-8.0".
	    traceSwitchStr = fgTECForwardResources.getString("trace.switches");
	}
	catch (MissingResourceException e) {
	    // default trace switches
	    traceSwitchStr = (new Integer(1)).toString() +
		"-" + (new Integer(8)).toString() + ".0";
	}

	try {
	    // Any value other than "true" (case ignored) turns timestamps off.
	    traceTimestampStr = fgTECForwardResources.getString("trace.timestamp");
	}
	catch (MissingResourceException e) {
	    traceTimestampStr = "false";
	}

	// get the polling interval (in seconds) from the resource bundle
	try {
	    String pollIntervalStr = fgTECForwardResources.getString("tecforward.pollInterval");

	    // A non-numeric value throws NumberFormatException, which the catch below does not handle,
	    // so class initialization fails.
	    long pollIntervalSecs = (new Long(pollIntervalStr)).longValue();
	    // Values below the minimum are raised to it, including negative ones: "5" gives 10 s,
	    // which is 10000 ms.
	    if (pollIntervalSecs < MINIMUM_INTERVAL)
	        pollIntervalSecs = MINIMUM_INTERVAL;
	    // Seconds to milliseconds: "30" gives 30000 ms.
	    fPollInterval = pollIntervalSecs * 1000;
	}
	catch (MissingResourceException e2) {
	    // no polling interval in the property file.. set a default
	    fPollInterval = DEFAULT_INTERVAL * 1000;
	}

	try {
	    // get the tecforward.tecserver property from the resource bundle
	    fServerStr = fgTECForwardResources.getString("tecforward.tecserver");
	}
	catch (MissingResourceException e) {
	    // fall back to the default tec server
	    fServerStr = DEFAULT_TECSERVER;
	}

	// allocate an new instance of the class set in traceClassStr
	fgTraceService = Trace.loadService(traceClassStr);

	// parse the switches string from the properties to set the
	// category and level to trace on
	fgTraceService.setSwitches(traceSwitchStr);

	// set the timestamp property
	fgTraceService.setTimestamp( (new Boolean(traceTimestampStr)).booleanValue() );

	// Set the class name we are tracing.
	fgTraceService.setClass("TECForwarder");
    }
 

    //------------------------------------------------------------------------
    //
    // static public method startup
    //
    // this method ensures that the TECForwarder exists as a one-time
    // background, event-forwarding, management-server-polling process.
    //
    //------------------------------------------------------------------------

    public static void startup() {

	fgTraceService.log(1, 1,
	    "Entering TECForwarder startup() function");

	// The check and the creation happen under one lock, so concurrent callers cannot start two
	// threads or two EIF sessions.
	synchronized (fgLock) {

	    fgTraceService.log(4, 2,
		"just inside startup() synchronized block");

	    // the background thread already exists
	    if (fgInstance != null) {
		// shutdown never clears fgInstance, so calling startup after shutdown does nothing and
		// does not restart forwarding.
		return;
	    }

	    fgTraceService.log(4, 2,
		"about to create TECForwarder object");

	    // create an instance of this class. the CTOR creates
	    // a thread and calls its start() method after doing init
	    // work.
	    fgInstance = new TECForwarder();
	}

	fgTraceService.log(1, 1,
	    "Leaving TECForwarder startup() function");
    }

    //------------------------------------------------------------------------
    //
    // static public method shutdown
    //
    //------------------------------------------------------------------------
    public static void shutdown() {

	fgTraceService.log(1, 1,
	    "Entering TECForwarder shutdown() function");

	// startup must have run first; with fgInstance null the synchronized statement throws
	// NullPointerException.
	synchronized (fgLock) {

	    fgTraceService.log(5, 1,
		"entering fgLock syncronized block ");

	    synchronized (fgInstance) {

		// put our shutdown flag up to signal the background thread
		// to shutdown, and call notify to make sure a wait()
		// in the background thread is in fact alerted of this.
		fgInstance.fShutdownFlag = true;
		// The flag is set and notify is called under the same monitor run() waits on. The thread
		// either sees the flag before waiting or is woken from the wait.
		fgInstance.notify();

	    }

	    fgTraceService.log(5, 1,
		"past fgInstance syncronized block ");

	    // wait up to 3 seconds for the background thread to finish
	    try {
	        // The join is bounded because a getEvents call in progress can block on the network
	        // longer than this.
	        fgForwardThread.join((long)3000);
	    }
	    catch (InterruptedException e) {
	        fgTraceService.log(2, 2,
		    "fgForwardThread.join() call threw an InterruptedException: " + e);
	    }

	    fgTraceService.log(5, 1,
		"past fgForwardThread.join() block ");

	    // if the background thread is still alive after our join,
	    // interrupt it (Thread.destroy is gone from the JDK)
	    if (fgForwardThread.isAlive()) {

		fgTraceService.log(5, 3,
		    "BACKGROUND THREAD BEING DESTROY()'ed");
		fgForwardThread.interrupt();

	    }

	    fgTraceService.log(5, 1,
                "shutting down EIF");

	    // The EIF is closed only after the thread has had its chance to finish, so a send in
	    // progress is not cut off within that window.
	    closeUpEIF();

	}

	// done shutting down, log an exit msg
	fgTraceService.log(1, 1,
	    "Exiting TECForwarder shutdown() function");

    }

    //------------------------------------------------------------------------
    //
    // private CTOR
    //
    //------------------------------------------------------------------------
    private TECForwarder() {

	// add a trace message
	fgTraceService.log(1, 1,
	    "Entering TECForwarder CTOR");

	// Initialize our shutdown flag to false
	fShutdownFlag = false;

	// start up the EIF
	startUpEIF("tecad_nt.conf", fServerStr, 0);
    	System.out.println("startup EIF with tec server " + fServerStr);

	fgTraceService.log(3, 2,
	    "CTOR: returned from EIF startup");

	// construct the proxy component which will do the network work
	try {
	    // If this fails, the proxy stays null and the thread still starts but exits at once. The
	    // EIF session stays open until shutdown.
	    fTECForwardProxy = new TECForwardProxy();
	}
	catch (MalformedURLException e) {
	    fgTraceService.log(2, 2,
	        "the TECForwardProxy() call threw an MalformedURLException: " + e);
	}

	// create a new thread and then start it.
	fgForwardThread = new Thread(this);
	// fgForwardThread is assigned before start, and all of this runs under fgLock from startup, so
	// shutdown always sees the thread.
	fgForwardThread.start();

	fgTraceService.log(3, 1,
	    "CTOR: returned from background thread startup");

	fgTraceService.log(1, 1,
	    "Exiting TECForwarder CTOR");
    }

    //------------------------------------------------------------------------
    //
    //------------------------------------------------------------------------
    public static TECForwarder getInstance() {
        // Returns null until startup has run.
        return fgInstance;
    }

    //------------------------------------------------------------------------
    //
    //------------------------------------------------------------------------
    public void run() {
	String events = null;
	fgTraceService.log(1, 1,
	  "Entering TECForwarder run() method");

	// without a proxy there is nothing to poll
	if (fTECForwardProxy == null) {
	    // The thread ends here, so a later shutdown's join returns immediately.
	    return;
	}

        // go until we receive a shutdown signal in the form of a flag check
	while (fShutdownFlag == false) {

	    // don't resend the previous events if this poll fails
	    events = null;
	    try {
	        // Checked failures are logged and the loop goes on to the next poll.
	        events = fTECForwardProxy.getEvents();
	    }
	    catch (WMIRuntimeException e) {
	        fgTraceService.log(2, 2,
		    "WMIRuntime exception; mgmtserver likely unavailable: " +
		    e.getMessage());
	    }
	    catch (WmiException e) {
	        fgTraceService.log(2, 2,
		    "the getEvents() call threw a dreaded WmiException: " + e);
	    }
	    catch (IOException e) {
	        fgTraceService.log(2, 2,
		    "the getEvents() call threw an IOException: " + e);
	    }
		// if there is data returned from the getEvents
	    if(events != null && !events.trim().startsWith("null") )
	    {
	    	// A null reply, or one that begins with "null" after trimming, counts as no events and
	    	// is not forwarded.
	    	fgTraceService.log(6, 3,
		    "getEvents() received the event string: " + events);
		// forward the multiple events in one call
		sendMultpleCRTECEvents(events);
     	
		fgTraceService.log(7, 2,
		    "sendTECEvent() call completed ... events forwarded");
	    }
	    synchronized (this) {
		// The flag is checked again under the monitor before waiting. Otherwise a notify sent
		// during the poll would be missed, and the thread would sleep a full interval.
		if(fShutdownFlag == true)
			break;
	    	// wait releases the monitor, so shutdown can enter and notify; any early wake just
	    	// leads to an earlier poll.
	    	try {
		    // This thread may be woken up on-demand via a
		    // notify call (see shutdown above), otherwise wait for
		    // the interval set either by default or by override in
		    // the properties
		    wait(fPollInterval);
		}
	        catch (InterruptedException e) {
	            // An interrupt does not stop the loop; only fShutdownFlag ends it.
	            fgTraceService.log(2, 2,
		        "the getEvents() call threw an InterruptedException: " + e);
		}
	    }

	    fgTraceService.log(6, 2,
		"run() waking up from wait() call");
	}

	fgTraceService.log(1, 1,
	    "Exiting TECForwarder run() method");
     }
}
