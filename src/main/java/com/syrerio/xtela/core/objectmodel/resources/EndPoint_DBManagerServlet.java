/*
 * Supplies WMIServlet with the local EndPoint_DBManager instance as target and
 * "EndPoint_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class EndPoint_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return EndPoint_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "EndPoint_DBManager";
	}
}
