/*
 * Supplies the WMIServlet base with a new EventAdminService per getTargetObject call and the name
 * "EventAdmin".
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class EventAdminServlet extends WMIServlet
{

    public Object getTargetObject()
    {
        return new EventAdminService();
    }

    public String getAclPropertyName()
    {
        return "EventAdmin";
    }

}
