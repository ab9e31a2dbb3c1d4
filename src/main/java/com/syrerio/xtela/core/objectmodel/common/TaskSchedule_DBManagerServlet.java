/*
 * Supplies WMIServlet with the local TaskSchedule_DBManager instance as target and
 * "TaskSchedule_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class TaskSchedule_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return TaskSchedule_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "TaskSchedule_DBManager";
	}
}
