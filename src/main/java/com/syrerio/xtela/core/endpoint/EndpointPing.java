package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.io.IOException;

/** An endpoint tells the management server that it is alive.
 */
public interface EndpointPing {
	public void doEndpointPing(String endpointIDs) throws IOException, WmiException;
}
