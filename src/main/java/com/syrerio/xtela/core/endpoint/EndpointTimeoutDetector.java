package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.framework.event.EventDispatcherService;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * This class implements the timeout mechanism of the endpoint ping service. It takes
 * care of finding all endpoints that have been registered as alive but have
 * timed out.
 */
public class EndpointTimeoutDetector implements Runnable {

	private static TraceService traceService =null;
	private static EndpointTimeoutDetector theTimeoutDetector = null;
	private long timeoutDetectorInterval;
	private long lastDetectTime;
	EventDispatcherService dispatcher;
	public static final long DEFAULT_TIMEOUTDETECTOR_INTERVAL = 60000;

	static {
		traceService = EndpointPingTraceService.getTraceService( "EndpointTimeoutDetector" );
	}

	public static synchronized EndpointTimeoutDetector getInstance() {

		if ( theTimeoutDetector == null ) {
			theTimeoutDetector = new EndpointTimeoutDetector();
			traceService.log ( 4, 1, "Constructed new EndpointTimeoutDetector " );
		}

		return theTimeoutDetector;
	}

	private EndpointTimeoutDetector() {

		try {
			dispatcher = new EventDispatcherService();
			traceService.log ( 4, 1, "Instantiated EventDispatcherService in EndpointTimeoutDetector" );

			ResourceBundle bundle = ResourceBundle.getBundle( "endpointping" );
			String tmp = bundle.getString( "timeoutdetector.interval" );

			// A non-numeric value throws NumberFormatException, which is not caught here.
			timeoutDetectorInterval = (new Long( tmp )).longValue();

			Date currDate = new Date();
			// When the bundle read fails, lastDetectTime stays 0, so the first wait returns at
			// once.
			lastDetectTime = currDate.getTime();
		} catch ( MissingResourceException mre ) {
			traceService.log ( 2, 2, "File endpointping.properties missing " + mre.getMessage() );
			traceService.log ( 2, 2, "Using default timeout detector interval" );
			timeoutDetectorInterval = EndpointTimeoutDetector.DEFAULT_TIMEOUTDETECTOR_INTERVAL;
		}
	}

	public void run() {

		// Put call in try block. Log and continue the loop if exception
		while (true) {
			waitForNextTime();

			try {

				EndpointRegistry endpointRegistry = null;
				// Locks the registry, then its hash, in the same order as the other paths, so
				// pings and adds wait until all timeouts in this pass are marked.
				synchronized ( endpointRegistry = EndpointRegistry.getInstance() ) {
					synchronized ( endpointRegistry.getRegistryHash() ) {

						Enumeration timeouts = endpointRegistry.findTimedoutEndpoints();
						traceService.log ( 4, 1, "Iterating through timed out endpoints" );
						String uuid = null;
						Long newTimeout = null;
						while ( timeouts.hasMoreElements() ) {
							uuid = ( String ) timeouts.nextElement();

							// Make Long timeout value zero to make sure this endpoint
							// does not exceed timeout again. this will help avoid uneeded
							// notify calls
							newTimeout = new Long( "0" );

							endpointRegistry.getRegistryHash().remove( uuid );
							// Inserting the timeout field for this endpoint back into the registry
							endpointRegistry.getRegistryHash().put( uuid, newTimeout );
							traceService.log ( 4, 1, "Timeout field set to 0 for the timed out endpoint " + uuid );

							Calendar cal = Calendar.getInstance( TimeZone.getTimeZone( "GMT" ) );
							// The deprecated Timestamp constructor takes years since 1900 and
							// nanoseconds, so 2024 becomes 124 and 5 ms becomes 5000000.
							int yr = cal.get( Calendar.YEAR ) - 1900;
							int mn = cal.get( Calendar.MONTH );
							int dt = cal.get( Calendar.DAY_OF_MONTH );

							int hr = cal.get( Calendar.HOUR_OF_DAY );
							int m = cal.get( Calendar.MINUTE );
							int sec = cal.get( Calendar.SECOND );
							int nano = cal.get( Calendar.MILLISECOND ) * 1000000;

							// Built from GMT fields, but Timestamp reads them in the JVM's zone,
							// so the string shows GMT wall-clock time.
							String now = (new Timestamp( yr, mn, dt, hr, m, sec, nano ) ).toString();

							// Emits event "0x2000a" at priority 10, with the UUID as both sub key
							// and data.
							dispatcher.notify( "0x2000a",
							                   10,
							                   uuid, now, uuid );
							traceService.log ( 3, 3, "Endpoint timeout detected for endpoint " + uuid );
						}
					}
				}
			} catch ( DBSyncException dbe ) {
				traceService.log ( 2, 2, "DBSyncException in EndpointTimeoutDetector.run" );
			} catch ( DBNoSuchElementException dbe ) {
				traceService.log ( 2, 2, "DBNoSuchElementException in EndpointTimeoutDetector.run" );
			} catch ( Exception e ) {
				e.printStackTrace();
				traceService.log ( 2, 2, "Exception in EndpointTimeoutDetector:run" );
			}
		}
	}

	/**
	 * Put the thread into a wait state until the next time that endpoint timeouts
	 * need to be detected.
	 */
	private void waitForNextTime() {
		try {
			Date nextTime = new Date( getNextTime() );
			Date currTime = new Date();
			// If the check overran the interval, the wait is skipped and the next check runs at
			// once.
			if ( nextTime.after( currTime ) ) {
				long sleepInterval = nextTime.getTime() - currTime.getTime();
				traceService.log ( 4, 1, "Sleeping for " + sleepInterval + " next time to detect a timeout" );
				Thread.sleep( sleepInterval );
			}

			Date currDate = new Date();
			// The next interval is measured from when the wait ends, not from when the check
			// finishes.
			lastDetectTime = currDate.getTime();
		} catch ( InterruptedException ie ) {
			// An interrupt only cuts the current wait short; the loop keeps running.
			ie.printStackTrace();
			traceService.log ( 2, 2, "InterruptedException in EndpointTimeoutDetector::waitForNextTime" );
		}
	}

	/**
	 * Returns the next time to check for timed out endpoints.
	 */
	private long getNextTime() {
		Date nextTime = new Date( timeoutDetectorInterval + lastDetectTime );
		return nextTime.getTime();
	}
}
