/*
 * Supplies the WMIServlet base with a new EventHandlerService per call and the name
 * "EventHandler".
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class EventHandlerServlet extends WMIServlet
{


	public Object getTargetObject()
	{
		return new EventHandlerService();
	}



	public String getAclPropertyName()
	{
		return "EventHandler";
	}



}
