/*
 * Supplies the WMIServlet base with a new EventDispatcherService per call and the name
 * "EventDispatcher".
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class EventDispatcherServlet extends WMIServlet
{


	public Object getTargetObject()
	{
		return new EventDispatcherService();
	}


	public String getAclPropertyName()
	{
		return "EventDispatcher";
	}


}
