/*
 * Supplies WMIServlet with the local Event_DBManager instance as target and "Event_DBManager" as
 * ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class Event_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return Event_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "Event_DBManager";
	}
}
