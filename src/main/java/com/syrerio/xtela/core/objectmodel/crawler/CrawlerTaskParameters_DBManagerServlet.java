/*
 * Supplies WMIServlet with the local CrawlerTaskParameters_DBManager instance as its target object
 * and "CrawlerTaskParameters_DBManager" as its ACL property name.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;

public class CrawlerTaskParameters_DBManagerServlet extends WMIServlet {
	public Object getTargetObject() {
		return CrawlerTaskParameters_DBManager.localinstance();
	}

	public String getAclPropertyName() {
		return "CrawlerTaskParameters_DBManager";
	}
}
