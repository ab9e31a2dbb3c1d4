/*
 * Supplies WMIServlet with the local CSWITaskParameters_DBManager instance as target object and
 * "CSWITaskParameters_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class CSWITaskParameters_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return CSWITaskParameters_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "CSWITaskParameters_DBManager";
	}
}
