/*
 * Supplies WMIServlet with the local Sequence_DBManager instance as target and
 * "Sequence_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class Sequence_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return Sequence_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "Sequence_DBManager";
	}
}
