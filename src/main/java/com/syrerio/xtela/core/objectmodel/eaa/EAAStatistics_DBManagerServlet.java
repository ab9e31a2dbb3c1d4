/*
 * Supplies WMIServlet with the local EAAStatistics_DBManager instance as target and
 * "EAAStatistics_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class EAAStatistics_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return EAAStatistics_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "EAAStatistics_DBManager";
	}
}
