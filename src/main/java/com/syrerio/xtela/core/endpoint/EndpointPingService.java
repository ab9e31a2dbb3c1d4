package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.framework.event.EventDispatcherService;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;

/**
 * This class is invoked by the WMIServlet to process client requests
 * for endpoint background pings. It is the main class in the Endpoint Ping
 * Service.
 */
public class EndpointPingService implements EndpointPing {
	private static TraceService traceService =null;
	static EndpointTimeoutDetector timeoutDetector = null;
	static EndpointEventHandler endpointEventHandler = null;
	static EndpointRegistry endpointRegistry = null;
	static EventDispatcherService eventDispatcherService = null;

	static {
		traceService = EndpointPingTraceService.getTraceService( "EndpointPingService" );
	}

	public static void start() throws IOException, WmiException {

		try {
			endpointEventHandler = EndpointEventHandler.getInstance();

			endpointRegistry = EndpointRegistry.getInstance();

			eventDispatcherService = new EventDispatcherService();

			// Subscribes the single handler to installation and uninstall events at priority 10;
			// stop() must unsubscribe with the same event IDs, priority and handler instance.
			eventDispatcherService.subscribe( "0x20013",
			                                  10,
			                                  endpointEventHandler, true );
			traceService.log ( 4, 1, "Subscribed to ENDPOINT_INSTALLATION events" );
			eventDispatcherService.subscribe( "0x20009",
			                                  10,
			                                  endpointEventHandler, true );
			traceService.log ( 4, 1, "Subscribed to ENDPOINT_UNINSTALLED events" );

			// Now start the EndPointTimeoutService
			timeoutDetector = EndpointTimeoutDetector.getInstance();
			// The detector loops forever on its own thread; calling start() again starts another
			// thread over the same singleton.
			new Thread( timeoutDetector ).start();
			traceService.log ( 4, 1, "Started TimeoutDetectorThread" );
		} catch ( IOException ie ) {
			traceService.log ( 2, 2, "IOException in EndpointPingService.start" );
			throw ie;
		} catch ( Exception e ) {
			traceService.log ( 2, 2, "Exception in EndpointPingService.start" + e.getMessage() );
			// Any non-IO exception is cast to WmiException, so a different checked or runtime
			// exception ends up as a ClassCastException.
			throw (WmiException)e;
		}
	}

	/**
	 * Depends on start() having set eventDispatcherService and endpointEventHandler; called first,
	 * the null dispatcher fails and the cast in the catch then fails too.
	 */
	public static void stop() throws IOException, WmiException {

		try {

			traceService.log ( 1, 1, "Inside EndpointPingService:stop()" );

			eventDispatcherService.unsubscribe( "0x20013",
			                                    10, endpointEventHandler );
			traceService.log ( 4, 1, "Unsubscribed from ENDPOINT_INSTALLATION events" );
			eventDispatcherService.unsubscribe( "0x20009",
			                                    10, endpointEventHandler );
			traceService.log ( 4, 1, "Unsubscribed from ENDPOINT_UNINSTALLED events" );

		} catch ( IOException ie ) {
			traceService.log ( 2, 2, "IOException in EndpointPingService.stop" );
			throw ie;
		} catch ( Exception e ) {
			traceService.log ( 2, 2, "Exception in EndpointPingService.stop" + e.getMessage() );
			throw (WmiException)e;
		}
	}

	/**
	 * Reset the idle timeout of the endpoint with the specified UUID,
	 * starting the service first if needed.
	 * @param endpointIDs The UUID of the endpoint to be pinged.
	 */
	public void doEndpointPing( String endpointIDs ) throws IOException, WmiException {
		try {

			traceService.log ( 1, 1, "Inside EndpointPingService:doEndpointPing()" );

			/**
			 * Ensure that the service is started first before the ping request is handled
			 */
			synchronized ( EndpointPingService.class ) {
				// A null timeoutDetector means start() has not completed, so the first ping starts
				// the service. The lock is on the class, since the servlet builds a new instance
				// per getTargetObject call.
				if ( timeoutDetector == null ) {
					start();
					traceService.log ( 4, 1, "Ensuring that the service is started before ping requests come in" );
				}
			}

			// endpointRegistry is set by start(), so the check above must come first or this lock
			// would be on null.
			synchronized ( endpointRegistry ) {
				traceService.log ( 4, 1, "Invoking EndpointRegistry.incEndpointTimeout" );
				endpointRegistry.incEndpointTimeout( endpointIDs );
			}

		} catch ( IOException ie ) {
			traceService.log ( 2, 2, "IOException in EndpointPingService.doEndpointPing" );
			throw ie;
		} catch ( Exception e ) {
			traceService.log ( 2, 2, "Exception in EndpointPingService.doEndpointPing" + e.getMessage() );
			throw (WmiException)e;
		}
	}
}
