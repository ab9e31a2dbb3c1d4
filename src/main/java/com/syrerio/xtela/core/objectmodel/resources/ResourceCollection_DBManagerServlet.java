/*
 * Supplies WMIServlet with the local ResourceCollection_DBManager instance as target object and
 * "ResourceCollection_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class ResourceCollection_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return ResourceCollection_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "ResourceCollection_DBManager";
	}
}
