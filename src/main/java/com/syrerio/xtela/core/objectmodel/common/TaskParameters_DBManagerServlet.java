/*
 * Supplies WMIServlet with the local TaskParameters_DBManager instance as target object and
 * "TaskParameters_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class TaskParameters_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return TaskParameters_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "TaskParameters_DBManager";
	}
}
