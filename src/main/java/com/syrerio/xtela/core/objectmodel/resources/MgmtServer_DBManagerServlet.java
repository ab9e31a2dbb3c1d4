/*
 * Supplies WMIServlet with the local MgmtServer_DBManager instance as target and
 * "MgmtServer_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class MgmtServer_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return MgmtServer_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "MgmtServer_DBManager";
	}
}
