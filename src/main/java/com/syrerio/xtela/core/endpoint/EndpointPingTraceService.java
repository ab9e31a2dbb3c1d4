package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/** Trace services of the endpoint ping, configured by the "endpointping" bundle.
 */
public class EndpointPingTraceService {
	public static TraceService getTraceService(String className) {
		return Trace.getTraceService("endpointping", className);
	}
}
