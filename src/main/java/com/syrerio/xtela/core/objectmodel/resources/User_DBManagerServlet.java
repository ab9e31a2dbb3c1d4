/*
 * Supplies WMIServlet with the local User_DBManager instance as target and "User_DBManager" as ACL
 * property name.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class User_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return User_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "User_DBManager";
	}
}
