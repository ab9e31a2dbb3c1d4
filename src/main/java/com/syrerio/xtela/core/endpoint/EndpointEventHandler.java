package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.framework.event.EventHandler;
import com.syrerio.xtela.core.util.TraceService;

import java.util.StringTokenizer;

/**
 * Event Handler for the Endpoint Ping Service.
 */
public class EndpointEventHandler implements EventHandler {

	private static TraceService traceService =null;

	static {
		traceService = EndpointPingTraceService.getTraceService( "EndpointEventHandler" );
	}

	private static EndpointEventHandler theHandler = null;

	/**
	 * Synchronized so concurrent callers share one handler, the one instance that is both
	 * subscribed and unsubscribed.
	 */
	public static synchronized EndpointEventHandler getInstance() {

		if ( theHandler == null ) {
			traceService.log ( 4, 1, "Constructing new EndpointEventHandler" );
			theHandler = new EndpointEventHandler();
		}

		return theHandler;
	}

	private EndpointEventHandler() {
		traceService.log ( 4, 1, "EndpointEventHandler constructor invoked" );
	}

	/**
	 * Event handler notify method inherited from EventHandler
	 */
	public void notify(String eventID, int eventPriority, String eventSubKey,
	                   String eventTimestamp, String eventData) {

		traceService.log ( 4, 1, "Invoking EndpointEventHandler.notify(5)" );
		// The five-argument form carries no endpoint ID of its own, so it is taken from the event
		// data; provider, version and OS version fields are passed as the sub key, null and the
		// raw data.
		notify( eventID, eventPriority, getEndpointID( eventData ), eventSubKey, eventTimestamp, null, null, eventData );
	}

	/**
	 * Event handler notify method
	 */
	public void notify(String eventID, int eventPriority, String endpointId, String providerId,
	                   String eventTimestamp, String eventSubKey, String endpointVersion,
	                   String endpointOSVersion) {

		traceService.log ( 4, 1, "Invoking EndpointEventHandler.notify(8)" );
		// Put call in try block. Log and return if exception
		try {
			// Get UUID from event
			String uuid = endpointId;

			// Add Endpoint to Endpoint Registry
			if ( eventID.equals( "0x20013" ) ) {
				EndpointRegistry registry = null;
				// The lock is held on the shared registry instance, the same object the ping path
				// and timeout detector lock, so the add does not interleave with a timeout scan.
				synchronized ( registry = EndpointRegistry.getInstance() ) {
					traceService.log ( 4, 1, "Invoking registry.addEndpoint" );
					registry.addEndpoint( uuid );
				}

				traceService.log ( 3, 3, "Endpoint " + uuid + " added to EndPointRegistry" );
			}

			// Remove Endpoint from Endpoint Registry
			if ( eventID.equals( "0x20009" ) ) {
				EndpointRegistry registry = null;
				synchronized ( registry = EndpointRegistry.getInstance() ) {
					traceService.log ( 4, 1, "Invoking registry.deleteEndpoint" );
					registry.deleteEndpoint( uuid );
				}

				traceService.log ( 3, 3, "Endpoint " + uuid + " deleted from EndpointRegistry" );
			}
		} catch ( Exception e ) {
			traceService.log ( 2, 2, "Exception in EndpointEventHandler.notify(8)" );
			return;
		}
	}

	/** getEndpointID
	 *
	 * parse the given string and return the token following "Principal",
	 * which is the endpoint ID.
	 */

	private String getEndpointID(String principal) {

		// Tokens are split on single spaces only. For "Principal ep1 other" this returns "ep1"; if
		// "Principal" is the last token, nextToken throws NoSuchElementException, and with no
		// "Principal" at all the result is null.
		StringTokenizer str = new StringTokenizer( principal, " ", false );
		while ( true ) {
			if ( str.hasMoreTokens() == true ) {
				if ( str.nextToken().equals( "Principal" ) == true ) return str.nextToken();
			} else return null;
		}
	}

}
