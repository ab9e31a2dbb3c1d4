/*
 * Supplies WMIServlet with the local TaskConstraints_DBManager instance as target object and
 * "TaskConstraints_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class TaskConstraints_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return TaskConstraints_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "TaskConstraints_DBManager";
	}
}
