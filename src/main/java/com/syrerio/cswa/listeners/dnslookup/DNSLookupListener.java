package com.syrerio.cswa.listeners.dnslookup;

import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DNSLookupListener implements PropertyChangeListener {

	// define a trace service
	private static TraceService traceService = CSWATraceService
			.getTraceService("DNSLookupListener");

	private static final String remoteHost = "remoteHost";
	private static final String serverIP = "serverIP";

	// Set to false once the listener has been stopped
	public boolean isListening = true;

	/**
	 * Generates the lookup jobs for the threadpool as events occur.
	 */
	private DNSLookup nslookup;

	public DNSLookupListener() {
		// Fixes the pool at five worker threads, each holding its own database connection.
		nslookup = new DNSLookup(5);
	}

	/**
	 * Listens for the "remoteHost" and "serverIP" properties being requested from caller(s).
	 * 
	 * @param event
	 *            The IP address of a caller[1].
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// check for a ip address
		if (event.getPropertyName().equals(remoteHost)) {
			// Both properties feed the same lookup; a null new value is queued as is.
			nslookup.addIPAddress((String) event.getNewValue());
		}
		else if (event.getPropertyName().equals(serverIP)) {
			nslookup.addIPAddress((String) event.getNewValue());
		}
	}

	/**
	 * At shutdown this method will mark the listener as stopped and close
	 * the lookup threadpool.
	 */
	public void stopListening() {
		// Only flags the listener; propertyChange still forwards events, and after closePool they
		// make add() throw.
		isListening = false;
		nslookup.closePool();
	}
}
