package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.util.TraceService;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class implements the registry where endpoints that should be background
 * pinged are stored.
 */
public class EndpointRegistry {
	private static TraceService traceService =null;
	private static EndpointRegistry theRegistry = null;
	private long timeoutInterval = EndpointRegistry.DEFAULT_TIMEOUT;
	private Hashtable registryHash;
	/**
	 * 1000 * 60 * 10 = 600000 ms. Used when endpointping.properties is missing or its timeout is
	 * not a number.
	 */
	public static final long DEFAULT_TIMEOUT = 1000 * 60 * 10; // 10 minutes

	static {
		traceService = EndpointPingTraceService.getTraceService( "EndpointRegistry" );
	}

	public static synchronized EndpointRegistry getInstance() throws DBNoSuchElementException, DBSyncException {

		if ( theRegistry == null ) {
			theRegistry = new EndpointRegistry();
		}

		return theRegistry;
	}

	/**
	 * Constructor which loads endpoint information from the database.
	 * The idle timeout for the endpoints is specified in a properties file
	 * in the classpath.
	 */
	private EndpointRegistry() throws DBNoSuchElementException, DBSyncException {

		try {
			// Read in the endpoint ping timeout value
			timeoutInterval = Long.parseLong( ResourceBundle.getBundle( "endpointping" ).getString( "timeout" ).trim() );
		} catch ( MissingResourceException mre ) {
			traceService.log ( 2, 2, "File endpointping.properties missing " + mre.getMessage() );
			traceService.log ( 2, 2, "Using defaults for timeout" );
		} catch ( NumberFormatException nfe ) {
			traceService.log ( 2, 2, "File endpointping.properties timeout interval malformed " + nfe.getMessage() );
			traceService.log ( 2, 2, "Using defaults for timeout" );
		}

		// initialize the hashtable
		registryHash = new java.util.Hashtable();

		// Get endpoints from the database into the contained hashtable
		try {
			synchronized ( registryHash ) {
				EndPoint endpoint;
				long epTimeoutStatus, currentTime;

				Enumeration epEnum = EndPoint.getEndPoints();
				while ( epEnum.hasMoreElements() ) {
					endpoint = ( EndPoint ) epEnum.nextElement();
					// 0x800 is the timeout feature flag
					epTimeoutStatus = (endpoint.getFeatures()) & (0x800);
					currentTime = ( new java.util.Date() ) .getTime();

					if ( epTimeoutStatus == 0x800 ) {
						java.lang.Long timeoutValue = new java.lang.Long( currentTime + timeoutInterval );
						registryHash.put( endpoint.getUUID(), timeoutValue );
					}
				}
			}

			traceService.log ( 4, 1, "Initialized endpoints into the registry" );
		} catch ( DBNoSuchElementException nse ) {
			traceService.log ( 2, 2, "DBNoSuchElementException in EndpointRegistry " + nse.getMessage() );
			throw nse;
		} catch ( DBSyncException dbe ) {
			traceService.log ( 2, 2, "DBSyncException in EndpointRegistry " + dbe.getMessage() );
			throw dbe;
		} catch ( Exception e ) {
			traceService.log ( 2, 2, "Exception in EndpointRegistry " + e.getMessage() );
		}
	}

	/**
	 * Using the specified UUID, add an endpoint to the endpoint registry.
	 * @param uuid The UUID of the endpoint to be added to the registry.
	 */
	public synchronized void addEndpoint(String uuid) {
		try {
			long start = System.currentTimeMillis();
			long nextTimeout = start + getTimeoutInterval();

			traceService.log ( 3, 3, "Next timeout = " + nextTimeout );

			// Add endpoint to registry
			registryHash.put( uuid, new Long( nextTimeout ) );

			// enable timeout feature on endpoint
			EndPoint endpoint = null;
			endpoint = EndPoint.getEndPointByUUID( uuid );
			endpoint.setFeatures( (endpoint.getFeatures() ) | (0x800) );
			// The name is set back to its current value; the persist/sync order is kept as shown.
			endpoint.setName( endpoint.getName() );
			endpoint.persist();
			endpoint.sync();

			System.out.println( new java.util.Date() + ": Endpoint " + endpoint.getName() + " successfully added to the EndpointRegistry" );
			traceService.log ( 3, 3, "Endpoint " + uuid + " added to EndpointRegistry" );
		} catch ( MissingResourceException mre ) {
			traceService.log ( 2, 2, "File endpointping.properties missing " + mre.getMessage() );
		} catch ( Exception e ) {
			traceService.log ( 2, 2, "Exception in EndpointRegistry.addEndpoint " + e.getMessage() );
		}
	}

	/**
	 * Using the specified UUID, remove the endpoint associated with that UUID
	 * from the endpoint regsitry
	 * @param uuid The UUID of the endpoint to be removed from the registry.
	 */
	public synchronized void deleteEndpoint(String uuid) {
		try {
			// Delete endpoint from registry
			registryHash.remove( uuid );

			// disable timeout feature on endpoint
			EndPoint endpoint = null;
			endpoint = EndPoint.getEndPointByUUID( uuid );
			// Clears only bit 0x800 and keeps the other feature bits.
			endpoint.setFeatures( (endpoint.getFeatures() ) & ~(0x800) );
			endpoint.setName( endpoint.getName() );
			endpoint.persist();
			endpoint.sync();

			System.out.println( new java.util.Date() + ": Endpoint " + endpoint.getName() + " successfully deleted from the EndpointRegistry" );
			traceService.log ( 3, 3, "Endpoint " + uuid + " removed from EndpointRegistry" );
		} catch ( Exception e ) {
			traceService.log ( 2, 2, "Exception in EndpointRegistry.deleteEndpoint " + e.getMessage() );
		}
	}

	/**
	 * Increment the idle timeout for the endpoint associated with the specified
	 * UUID. This will reset the idle timer and cause it to start from the start.
	 * @param uuid The UUID of the endpoint whose idle timer is to be reset.
	 */
	public synchronized void incEndpointTimeout(String uuid) {
		try {
			Long oldVal, newVal;

			// For reading time stored in hash
			long value;

			traceService.log ( 4, 1, "Checking if hash contains UUID" );
			// Pings for UUIDs not in the registry are ignored; a ping does not register an
			// endpoint.
			if ( registryHash.containsKey( uuid ) == false ) return;
			traceService.log ( 4, 1, "incEndpointTimeout for endpoint " + uuid );
			oldVal = ( Long ) registryHash.get( uuid );
			traceService.log ( 4, 1, "registryHash.get returned " + oldVal.toString() );
			value = oldVal.longValue();
			// A stored 0 means the timeout was already reported; the ping still re-arms it below.
			if ( value == 0 )
			{
				traceService.log ( 4, 1, "Time read was 0 for endpoint " + uuid );
			}
			registryHash.remove( uuid );

			long timeout = getTimeoutInterval();
			long start = System.currentTimeMillis();
			// Calculate the new timeout value = current time plus the endpoint timeout period in ms
			long nextTimeout = start + timeout;

			newVal = new Long( nextTimeout );

			traceService.log ( 4, 1, "Updating timeout for endpoint " + uuid + " to " + new java.util.Date( newVal.longValue() ) );
			registryHash.put( uuid, newVal );
			value = newVal.longValue();
			traceService.log ( 4, 1, "Inserted into hash  key = " + uuid + "  value = " + value );

			traceService.log ( 3, 1, "Updated endpoint " + uuid + " timeout in registry" );

		} catch ( MissingResourceException mre ) {
			traceService.log ( 2, 2, "File endpointping.properties missing " + mre.getMessage() );
		} catch ( Exception e ) {
			traceService.log ( 2, 2, "Exception in EndpointRegistry.incEndpointTimeout " + e.getMessage() );
			e.printStackTrace();
		}
	}

	/**
	 * Find and return the list of endpoints that have exceeded their idle
	 * timeout period and have not recently been pinged.
	 * @return Returns an enumeration of the timed-out endpoints.
	 */
	public Enumeration findTimedoutEndpoints() {
		try {
			Vector timeouts = new Vector();
			long timezero = 0;
			long timeoutTime;
			Date currentTime = new Date();
			long currentTimeout = currentTime.getTime();

			synchronized ( registryHash ) {
				for (Enumeration keys = registryHash.keys(); keys.hasMoreElements();) {
					String key = ( String ) keys.nextElement();
					timeoutTime = ( ( Long ) (registryHash.get( key ) ) ).longValue();
					// A key of "0" is never reported as timed out.
					if ( key.equals( "0" ) ) continue;

					// A zero timeout marks an endpoint that has already been reported
					if ( ( timeoutTime == timezero) ) continue;

					// Reported once the current time reaches the stored deadline; for example, a
					// deadline of 1000 is due at a current time of 1000.
					if ( currentTimeout >= timeoutTime ) { /*timed out */
						timeouts.addElement( key );
					}
				}
			}
			return timeouts.elements();
		} catch ( Exception e ) {
			traceService.log ( 2, 2, "Exception in EndpointRegistry.findTimedoutEndpoints " + e.getMessage() );
			// On failure null is returned, not an empty enumeration; callers that call
			// hasMoreElements on it get a NullPointerException.
			return null;
		}

	}

	/**
	 * Returns the hashtable mapping endpoint UUIDs to their timeout times.
	 */
	public synchronized Hashtable getRegistryHash() {
		return registryHash;
	}

	/**
	 * Access the EndpointRegistry and iterate thru the contained endpoint objects.
	 * Print out currently pinged endpoints and their respective idle time.
	 */
	public void printRegistryHash() {
		// Unsynchronized read of the shared table; for diagnostics only.
		Enumeration et = registryHash.keys();
		System.out.println( "Contents of Endpoint Registry" );
		System.out.println( "--------------------------------------" );
		String key;
		while ( et.hasMoreElements() ) {
			key = ( String ) et.nextElement();
			System.out.println( "Endpoint " + key );
			long timestored = ( ( Long ) ( registryHash.get( key ) ) ).longValue();
			System.out.println( "Timeout stored " + new java.util.Date( timestored ) );
			System.out.println( "--------------------------------------" );
		}
	}

	public long getTimeoutInterval() {
		return timeoutInterval;
	}
}
