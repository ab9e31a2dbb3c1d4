/*
 * Supplies WMIServlet with the local EAATaskParameters_DBManager instance as target object and
 * "EAATaskParameters_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class EAATaskParameters_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return EAATaskParameters_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "EAATaskParameters_DBManager";
	}
}
