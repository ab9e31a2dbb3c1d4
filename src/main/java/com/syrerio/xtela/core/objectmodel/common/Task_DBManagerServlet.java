/*
 * Supplies WMIServlet with the local Task_DBManager instance as target and "Task_DBManager" as ACL
 * property name.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class Task_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return Task_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "Task_DBManager";
	}
}
