package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

/**
 * This servlet instantiates the endpoint ping service.
 */
public class EndpointPingServlet extends WMIServlet {

	/**
	 * @see WMIServlet#getTargetObject()
	 */
	public Object getTargetObject() {

		// A fresh target object is returned for every call; all state lives in static fields of
		// EndpointPingService.
		return new EndpointPingService();
	}

	/**
	 * @see WMIServlet#getAclPropertyName()
	 */
	public String getAclPropertyName() {

		return "EndpointPing";
	}
}
