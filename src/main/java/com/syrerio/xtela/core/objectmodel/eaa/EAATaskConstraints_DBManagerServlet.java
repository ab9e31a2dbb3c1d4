/*
 * Supplies WMIServlet with the local EAATaskConstraints_DBManager instance as target object and
 * "EAATaskConstraints_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class EAATaskConstraints_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return EAATaskConstraints_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "EAATaskConstraints_DBManager";
	}
}
